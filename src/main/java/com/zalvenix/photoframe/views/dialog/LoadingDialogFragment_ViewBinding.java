/*
 * Wires LoadingDialogFragment's three view fields to views in the inflated layout, as
 * ButterKnife.bind does when it is given the fragment and its content view. The constructor looks
 * up each id and fails if a view is missing or has the wrong type. unbind nulls the fields and may
 * be called only once.
 */
package com.zalvenix.photoframe.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
  private LoadingDialogFragment target;

  @UiThread
  public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
    this.target = target;

    target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingBar'", ProgressBar.class);
    target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.loading_type_img, "field 'mTypeImg'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingBar = null;
    target.mTypeImg = null;
    target.mTitleTv = null;
  }
}
