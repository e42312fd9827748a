/*
 * Butter Knife binding for ReleaseProgrameActivity. The constructor fills the activity's recycler
 * view field and routes clicks on the back and release buttons to target.onClick. The two button
 * views are kept in fields so that unbind can detach their listeners and drop all references.
 */
package com.zalvenix.photoframe.modules.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class ReleaseProgrameActivity_ViewBinding implements Unbinder {
    private ReleaseProgrameActivity target;

    private View releaseView;

    private View backView;

    @UiThread
    public ReleaseProgrameActivity_ViewBinding(final ReleaseProgrameActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the given description if the layout lacks this id or the view is not a
        // RecyclerView.
        target.mDeviceRecyView = Utils.findRequiredViewAsType(source, R.id.devices_recyview, "field 'mDeviceRecyView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap does not release twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.release_btn, "method 'onClick'");
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseProgrameActivity target = this.target;
        // A second unbind throws, since target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceRecyView = null;

        backView.setOnClickListener(null);
        backView = null;
        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
