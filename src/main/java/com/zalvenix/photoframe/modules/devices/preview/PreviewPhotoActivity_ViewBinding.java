/*
 * Connects PreviewPhotoActivity to its layout. The constructor finds iv_photo in the source view
 * and stores it in mPhotoImg, failing if the view is missing or is not an ImageView, and unbind
 * clears that field.
 */
package com.zalvenix.photoframe.modules.devices.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {

  private PreviewPhotoActivity target;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
    this.target = target;

    target.mPhotoImg = Utils
        .findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: a second call finds target null and throws.
    PreviewPhotoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPhotoImg = null;
  }

}
