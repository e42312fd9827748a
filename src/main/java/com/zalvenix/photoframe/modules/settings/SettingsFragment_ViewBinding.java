/*
 * Binds SettingsFragment's views for ButterKnife: the constructor looks up each required view by
 * id into the fragment's fields. It installs a debouncing click listener that forwards to the
 * fragment's onClick on both mode buttons and the back button. Those three views are kept in
 * fields so unbind can detach their listeners after nulling the fragment's view fields.
 */
package com.zalvenix.photoframe.modules.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.views.MoreFunctionImagButton;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View listModelView;
  private View titledModelView;
  private View clickView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment fragment, View source) {
    target = fragment;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    fragment.mNoDevicesLL = Utils.findRequiredViewAsType(source, R.id.rl_no_devices, "field 'mNoDevicesLL'", LinearLayout.class);
    fragment.mDevicesRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_devices, "field 'mDevicesRecycle'", RecyclerView.class);
    fragment.mExpandBtn = Utils.findRequiredViewAsType(source, R.id.ibtn_add, "field 'mExpandBtn'", MoreFunctionImagButton.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.tv_list_model, "field 'mListModelBtn' and method 'onClick'");
    fragment.mListModelBtn = Utils.castView(view, R.id.tv_list_model, "field 'mListModelBtn'", Button.class);
    listModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_model, "field 'mTitledModelBtn' and method 'onClick'");
    fragment.mTitledModelBtn = Utils.castView(view, R.id.tv_title_model, "field 'mTitledModelBtn'", Button.class);
    titledModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.mTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotalTv'", TextView.class);
    fragment.mTypeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'mTypeCountTv'", TextView.class);
    fragment.mFramesTypeDisplay = Utils.findRequiredViewAsType(source, R.id.filter_frames_type_rl, "field 'mFramesTypeDisplay'", RelativeLayout.class);
    // The back button has a click handler but no field, so it is only looked up and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its views after they are unbound.
    target.mNoDevicesLL = null;
    target.mDevicesRecycle = null;
    target.mExpandBtn = null;
    target.mListModelBtn = null;
    target.mTitledModelBtn = null;
    target.mTotalTv = null;
    target.mTypeCountTv = null;
    target.mFramesTypeDisplay = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    listModelView.setOnClickListener(null);
    listModelView = null;
    titledModelView.setOnClickListener(null);
    titledModelView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
