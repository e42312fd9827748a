/*
 * Connects AboutInfoFragment to its inflated layout: the constructor looks up each bound view by
 * id, stores it in the fragment's fields, and routes clicks on six views to the fragment's single
 * onClick. unbind reverses this by nulling the fragment's view fields and removing those click
 * listeners. The constructor must run before the fragment touches its views, and unbind may run
 * only once.
 */
package com.zalvenix.photoframe.modules.personal.about;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class AboutInfoFragment_ViewBinding implements Unbinder {
  private AboutInfoFragment target;

  /**
   * The six clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View viewVersionCode;

  private View viewUpgradeButton;

  private View viewInstructions;

  private View viewPrivacy;

  private View viewProtocol;

  private View viewOpenSource;

  @UiThread
  public AboutInfoFragment_ViewBinding(final AboutInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tvMine_aboutVersion, "field 'mVersionTv'", TextView.class);
    target.mUpgradeDevicesRecyView = Utils.findRequiredViewAsType(source, R.id.upgrade_devices, "field 'mUpgradeDevicesRecyView'", RecyclerView.class);
    // upgrade_button is both a bound field and a click source, so it is found once, cast for the
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.upgrade_button, "field 'mUpgradeBtn' and method 'onClick'");
    target.mUpgradeBtn = Utils.castView(view, R.id.upgrade_button, "field 'mUpgradeBtn'", Button.class);
    viewUpgradeButton = view;
    // DebouncingOnClickListener adds ButterKnife's own debounce on top of the double-click check
    // inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine_aboutUpdate, "field 'mVersionCode' and method 'onClick'");
    target.mVersionCode = Utils.castView(view, R.id.tvMine_aboutUpdate, "field 'mVersionCode'", TextView.class);
    viewVersionCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUpgradeTipsTv = Utils.findRequiredViewAsType(source, R.id.upgrade_devices_tip, "field 'mUpgradeTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMine_aboutProtocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine_aboutPrivacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine_aboutInstructions, "method 'onClick'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine_aboutOpenSource, "method 'onClick'");
    viewOpenSource = view;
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
    AboutInfoFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mUpgradeDevicesRecyView = null;
    target.mUpgradeBtn = null;
    target.mVersionCode = null;
    target.mUpgradeTipsTv = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the fragment.
    viewUpgradeButton.setOnClickListener(null);
    viewUpgradeButton = null;
    viewVersionCode.setOnClickListener(null);
    viewVersionCode = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewOpenSource.setOnClickListener(null);
    viewOpenSource = null;
  }
}
