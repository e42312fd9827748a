/*
 * Assigns QRFragment's scanner field from the required qrview view in the source view, so a
 * missing id fails at construction. unbind clears the field, and a second unbind throws
 * IllegalStateException because target was nulled the first time.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zalvenix.photoframe.R;

public class QRFragment_ViewBinding implements Unbinder {
  private QRFragment target;

  @UiThread
  public QRFragment_ViewBinding(QRFragment target, View source) {
    this.target = target;

    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.qrview, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
  }
}
