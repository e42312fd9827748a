/*
 * Connects WebLoginActivity's back and submit buttons to its onClick handler through debounced
 * listeners. unbind removes both listeners, and a second call throws.
 */
package com.zalvenix.photoframe.modules.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class WebLoginActivity_ViewBinding implements Unbinder {
  private WebLoginActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public WebLoginActivity_ViewBinding(final WebLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back button; the message names the handler method that needs it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    // Each button gets its own debounced listener that forwards to the activity's shared onClick,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clears both listeners so the views stop referring to the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
