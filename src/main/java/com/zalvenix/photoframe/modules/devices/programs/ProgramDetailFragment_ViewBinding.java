/*
 * Connects ProgramDetailFragment to its layout. The constructor looks up the vp2_list pager into
 * the fragment's field and forwards clicks on iv_exit to onClick through a debouncing listener.
 * unbind clears that field and the listener.
 */
package com.zalvenix.photoframe.modules.devices.programs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class ProgramDetailFragment_ViewBinding implements Unbinder {
    private ProgramDetailFragment fragment;
    private View onClickView;

    @UiThread
    public ProgramDetailFragment_ViewBinding(final ProgramDetailFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.vp2_list, "field 'mViewPager2'", ViewPager2.class);
        View view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
        onClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    /**
     * Can run only once: a second call finds fragment null and throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        ProgramDetailFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            fragment.mViewPager2 = null;
            this.onClickView.setOnClickListener(null);
            this.onClickView = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
