/*
 * Binds SharedManagerFragment's views the way ButterKnife does. The constructor assigns the
 * fragment's mSharedRecyv and mEmptyTip fields from the inflated layout. It also routes clicks on
 * btn_add and id_go to onClick through debouncing listeners. unbind nulls those fields and clears
 * the listeners, so the fragment must not use its bound views afterwards. A second unbind throws
 * IllegalStateException.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class SharedManagerFragment_ViewBinding implements Unbinder {
    private SharedManagerFragment target;

    private View viewBtnAdd;
    private View viewGo;

    @UiThread
    public SharedManagerFragment_ViewBinding(final SharedManagerFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The field name in the string appears in that error.
        fragment.mSharedRecyv = Utils.findRequiredViewAsType(source, R.id.shared_recyv, "field 'mSharedRecyv'", RecyclerView.class);
        fragment.mEmptyTip = Utils.findRequiredViewAsType(source, R.id.empty_desc_text, "field 'mEmptyTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_go, "method 'onClick'");
        viewGo = view;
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
        // The target is kept in a local so its fields can still be cleared after the member is
        // nulled.
        SharedManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSharedRecyv = null;
        target.mEmptyTip = null;

        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewGo.setOnClickListener(null);
        viewGo = null;
    }
}
