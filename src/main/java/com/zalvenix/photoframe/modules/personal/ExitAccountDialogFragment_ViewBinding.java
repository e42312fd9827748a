/*
 * Attaches click listeners to tv_cancel and tv_exit, and both forward to the dialog's onClick,
 * which tells them apart by id. No fields are bound; each clicked view is kept only so unbind can
 * detach it. unbind runs once: a second call finds target null and throws.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class ExitAccountDialogFragment_ViewBinding implements Unbinder {
  private ExitAccountDialogFragment target;

  private View viewCancel;

  private View viewExit;

  @UiThread
  public ExitAccountDialogFragment_ViewBinding(final ExitAccountDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    viewExit = view;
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
    ExitAccountDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing both listeners drops their captured reference to the dialog fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
