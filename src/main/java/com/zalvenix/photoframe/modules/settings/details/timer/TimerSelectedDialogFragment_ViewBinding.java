/*
 * Binds the title and the two wheels of TimerSelectedDialogFragment by id and sends clicks on the
 * cancel, confirm and dismiss buttons to its onClick. unbind clears those fields and listeners and
 * may run only once.
 */
package com.zalvenix.photoframe.modules.settings.details.timer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.views.WheelView;

public class TimerSelectedDialogFragment_ViewBinding implements Unbinder {
  private TimerSelectedDialogFragment target;

  private View viewCancel;

  private View viewSure;

  private View viewDismiss;

  @UiThread
  public TimerSelectedDialogFragment_ViewBinding(final TimerSelectedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The id time_m is bound to mTimeH and time_s to mTimeM, matching the switch in
    // onWheelSelected.
    target.mTimeH = Utils.findRequiredViewAsType(source, R.id.time_m, "field 'mTimeH'", WheelView.class);
    target.mTimeM = Utils.findRequiredViewAsType(source, R.id.time_s, "field 'mTimeM'", WheelView.class);
    // The three buttons have no fields; each view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cancel_iv, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_iv, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_iv, "method 'onClick'");
    viewDismiss = view;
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
    TimerSelectedDialogFragment target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeH = null;
    target.mTimeM = null;

    // Detaching the listeners stops the views from referring to the fragment after unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
