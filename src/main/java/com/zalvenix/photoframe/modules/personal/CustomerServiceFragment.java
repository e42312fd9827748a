/*
 * Customer-service page that supplies only the fragment_customer_service layout; init does
 * nothing, so all of its content comes from that layout.
 */
package com.zalvenix.photoframe.modules.personal;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;

public class CustomerServiceFragment extends BaseFragment {
    public static BaseFragment newInstance() {
        return new CustomerServiceFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public void init() {

    }
}
