/*
 * Binds MoreFunctionImagButton's array field. The Context constructor copies the morfuns string
 * array into mMoreFunsStrs, and the View constructor uses the view's context.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvenix.photoframe.R;

public class MoreFunctionImagButton_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public MoreFunctionImagButton_ViewBinding(MoreFunctionImagButton target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public MoreFunctionImagButton_ViewBinding(MoreFunctionImagButton target, Context context) {
    Resources res = context.getResources();
    target.mMoreFunsStrs = res.getStringArray(R.array.morfuns);
  }

  /**
   * There is nothing to release, since only a resource array is bound.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
