/*
 * Binds MoreFragment's grid and its two bottom buttons from the inflated layout, and clears those
 * fields on unbind.
 */
package com.zalvenix.photoframe.modules.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.views.MoreFunctionImagButton;
import com.zalvenix.photoframe.views.PhotosTypeImageButton;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of another view type, so the fragment never gets
    // a null grid or button.
    target.mMainTypeView = Utils.findRequiredViewAsType(source, R.id.more_type_collection_rv, "field 'mMainTypeView'", RecyclerView.class);
    target.mTypeImgBtn = Utils.findRequiredViewAsType(source, R.id.more_bottom_popup_type_btn, "field 'mTypeImgBtn'", PhotosTypeImageButton.class);
    target.mExpendBtn = Utils.findRequiredViewAsType(source, R.id.more_bottom_expend_btn, "field 'mExpendBtn'", MoreFunctionImagButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // Throws on a second unbind, because target has been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment no longer holds onto the destroyed views.
    target.mMainTypeView = null;
    target.mTypeImgBtn = null;
    target.mExpendBtn = null;
  }
}
