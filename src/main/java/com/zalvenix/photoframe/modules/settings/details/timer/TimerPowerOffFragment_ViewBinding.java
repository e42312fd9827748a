/*
 * Connects TimerPowerOffFragment to its layout. The constructor looks up each view by id, casts it
 * into the fragment's fields, loads the day-name array, and sends clicks on the four tappable
 * views to the fragment's onClick. unbind undoes this, clearing the fields and listeners so the
 * fragment no longer holds the views. The constructor must run on an inflated layout before the
 * fragment's init reads those fields, and unbind may be called only once.
 */
package com.zalvenix.photoframe.modules.settings.details.timer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class TimerPowerOffFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a second unbind finds it null and throws.
   */
  private TimerPowerOffFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewPowerOn;

  private View viewPowerOff;

  private View viewSure;

  private View viewBack;

  @UiThread
  public TimerPowerOffFragment_ViewBinding(final TimerPowerOffFragment target, View source) {
    this.target = target;

    View view;
    // A findRequired call fails with an exception naming the field if the layout lacks the id,
    // instead of leaving the field null.
    target.mCycleSettings = Utils.findRequiredViewAsType(source, R.id.cycle_settings, "field 'mCycleSettings'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.power_on_ll, "field 'mPowerOnll' and method 'onClick'");
    target.mPowerOnll = Utils.castView(view, R.id.power_on_ll, "field 'mPowerOnll'", LinearLayout.class);
    viewPowerOn = view;
    // The debouncing listener ignores rapid repeat clicks before they reach the fragment's own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_off_ll, "field 'mPowerOffll' and method 'onClick'");
    target.mPowerOffll = Utils.castView(view, R.id.power_off_ll, "field 'mPowerOffll'", LinearLayout.class);
    viewPowerOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPowerOnTv = Utils.findRequiredViewAsType(source, R.id.power_on_tv, "field 'mPowerOnTv'", TextView.class);
    target.mPowerOffTv = Utils.findRequiredViewAsType(source, R.id.power_off_tv, "field 'mPowerOffTv'", TextView.class);
    // sure_tv and back_iv have no field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // Filled from resources here, so initArguments can build one day row per entry.
    target.mWeekDecs = context.getResources().getStringArray(R.array.week_and_everyday);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerPowerOffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCycleSettings = null;
    target.mPowerOnll = null;
    target.mPowerOffll = null;
    target.mPowerOnTv = null;
    target.mPowerOffTv = null;

    // Removing the listeners stops the views from referring to the fragment after unbinding.
    viewPowerOn.setOnClickListener(null);
    viewPowerOn = null;
    viewPowerOff.setOnClickListener(null);
    viewPowerOff = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
