/*
 * Assigns RadarFragment's radar view from the required radar id in the source view, so a missing
 * id fails at construction. unbind clears the field, and a second unbind throws
 * IllegalStateException because target was nulled the first time.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.views.RadarView;

public class RadarFragment_ViewBinding implements Unbinder {
  private RadarFragment target;

  @UiThread
  public RadarFragment_ViewBinding(RadarFragment target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, R.id.radar, "field 'mView'", RadarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
