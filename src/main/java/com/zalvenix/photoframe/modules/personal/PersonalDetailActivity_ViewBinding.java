/*
 * Binds mTitleTv to tv_title and forwards rl_back clicks to onClick, which calls onBackPressed.
 * unbind nulls mTitleTv, which the null check in onBackPressed allows for, and removes the back
 * listener; a second unbind throws because target is already cleared.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
  private PersonalDetailActivity target;

  private View viewBack;

  @UiThread
  public PersonalDetailActivity_ViewBinding(final PersonalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if tv_title is missing or is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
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
    PersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
