/*
 * Looks up WifiInputFragment's views in its inflated layout, stores them in its fields and routes
 * clicks on the connect button to its onClick; unbind undoes all of this.
 */
package com.zalvenix.photoframe.modules.morefuns.networkconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class WifiInputFragment_ViewBinding implements Unbinder {
  private WifiInputFragment target;

  private View connectView;

  @UiThread
  public WifiInputFragment_ViewBinding(final WifiInputFragment target, View source) {
    this.target = target;

    View view;
    target.mWifiNameEdt = Utils.findRequiredViewAsType(source, R.id.lx_input_wifi_ssid, "field 'mWifiNameEdt'", EditText.class);
    target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.lx_input_wifi_password, "field 'mPasswordEdt'", EditText.class);
    target.mFrameNameEdt = Utils.findRequiredViewAsType(source, R.id.lx_input_frame_name, "field 'mFrameNameEdt'", EditText.class);
    target.mFrameOritentionGroup = Utils.findRequiredViewAsType(source, R.id.frame_screen_online_group, "field 'mFrameOritentionGroup'", RadioGroup.class);
    target.mVerticalBtn = Utils.findRequiredViewAsType(source, R.id.rbtn_vertical, "field 'mVerticalBtn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.lx_connect_provider, "method 'onClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiNameEdt = null;
    target.mPasswordEdt = null;
    target.mFrameNameEdt = null;
    target.mFrameOritentionGroup = null;
    target.mVerticalBtn = null;

    connectView.setOnClickListener(null);
    connectView = null;
  }
}
