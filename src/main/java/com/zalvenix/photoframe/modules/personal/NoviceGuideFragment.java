/*
 * Novice-guide page that supplies only the fragment_novice_guide layout; init does nothing, so all
 * of its content comes from that layout.
 */
package com.zalvenix.photoframe.modules.personal;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;

public class NoviceGuideFragment extends BaseFragment {
    public static BaseFragment newInstance() {
        return new NoviceGuideFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novice_guide;
    }

    @Override
    public void init() {

    }
}
