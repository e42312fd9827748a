/*
 * Butter Knife binding for DevicesFragment. The constructor fills the fragment's three bound view
 * fields from the inflated view and routes the done button's clicks to onClick. unbind clears them
 * all, so the fragment keeps no views after its view is gone, and it may run only once per
 * binding.
 */
package com.zalvenix.photoframe.modules.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

/**
 * Binds the frame tiles, the album strip and the done button of DevicesFragment.
 */
public class DevicesFragment_ViewBinding implements Unbinder {
    private DevicesFragment target;
    private View doneView;

    @UiThread
    public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
        this.target = target;
        target.mDevicesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'mDevicesRecycler'", RecyclerView.class);
        target.mPicturesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'mPicturesRecycler'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_done_select, "field 'mDoneSelectTv' and method 'onClick'");
        target.mDoneSelectTv = Utils.castView(view, R.id.tv_done_select, "field 'mDoneSelectTv'", TextView.class);
        doneView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesFragment target = this.target;
        // A second unbind throws, since target is already null from the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mDevicesRecycler = null;
        target.mPicturesRecycler = null;
        target.mDoneSelectTv = null;
        // The listener refers to the fragment, so removing it lets the fragment be released with
        // its view.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
