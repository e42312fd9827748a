/*
 * Connects UserAgreementDialog to its inflated layout. The constructor fills the title and content
 * fields and routes close-button clicks to the dialog's onClick. unbind undoes all of this, and it
 * may be called only once.
 */
package com.zalvenix.photoframe.modules.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class UserAgreementDialog_ViewBinding implements Unbinder
{
  private UserAgreementDialog target;

  private View closeView;

  @UiThread
  public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so a layout change shows up when the dialog opens.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    closeView = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow closely on a previous one, so a fast
    // double tap calls dismiss only once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementDialog target = this.target;
    // A second unbind throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContentTv = null;

    // Removes the listener so the button no longer holds the anonymous class that points to the
    // old target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
