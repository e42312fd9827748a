/*
 * Connects ConfigActivity's annotated fields and click handler to views found in a source view,
 * and undoes this in unbind. The constructor fills mNavView, mBackBtn and mNavBackll. It attaches
 * click listeners to config_back and config_rightmenu that both forward to ConfigActivity.onClick,
 * and keeps those two views so unbind can detach the listeners later. A second unbind throws
 * IllegalStateException.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  private View viewConfigBack;

  private View viewConfigRightmenu;

  /**
   * Every lookup is required, so a layout without one of these ids makes construction fail instead
   * of leaving a field null. The quoted strings name the field or method for that error message.
   */
  @UiThread
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.config_back, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.config_back, "field 'mBackBtn'", Button.class);
    viewConfigBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNavBackll = Utils.findRequiredViewAsType(source, R.id.nav_backll, "field 'mNavBackll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.config_rightmenu, "method 'onClick'");
    viewConfigRightmenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling target first makes any later call fail fast. Removing the listeners means the views no
   * longer hold a reference back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavView = null;
    target.mBackBtn = null;
    target.mNavBackll = null;

    viewConfigBack.setOnClickListener(null);
    viewConfigBack = null;
    viewConfigRightmenu.setOnClickListener(null);
    viewConfigRightmenu = null;
  }
}
