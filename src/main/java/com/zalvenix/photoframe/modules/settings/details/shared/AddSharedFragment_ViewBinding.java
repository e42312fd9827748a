/*
 * Binds AddSharedFragment's views the way ButterKnife does. The constructor finds id_go and btn_ok
 * in the inflated layout and routes their clicks to the fragment's onClick through debouncing
 * listeners. unbind detaches both listeners and drops the references. Only one unbind is allowed,
 * and a second call throws IllegalStateException.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class AddSharedFragment_ViewBinding implements Unbinder {
    private AddSharedFragment target;

    private View viewGo;
    private View viewBtnOk;

    @UiThread
    public AddSharedFragment_ViewBinding(final AddSharedFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.id_go, "method 'onClick'");
        viewGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewGo.setOnClickListener(null);
        viewGo = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
