/*
 * Connects BindAcountFragment's button, account field and phone text to the layout and sends
 * bt_bind_wx clicks to its onClick; unbind undoes all of it. Each lookup fails with the quoted
 * description if the id is missing or has the wrong type. The button is kept in viewBindBtn so
 * unbind can remove its listener.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class BindAcountFragment_ViewBinding implements Unbinder {
  private BindAcountFragment target;

  private View viewBindBtn;

  @UiThread
  public BindAcountFragment_ViewBinding(final BindAcountFragment target, View source) {
    this.target = target;

    View view;
    // bt_bind_wx is both a field and a click target, so one lookup feeds both the castView call
    // and the listener.
    view = Utils.findRequiredView(source, R.id.bt_bind_wx, "field 'mBindBtn' and method 'onClick'");
    target.mBindBtn = Utils.castView(view, R.id.bt_bind_wx, "field 'mBindBtn'", Button.class);
    viewBindBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick, on top of the
    // fragment's own isDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBindWxAccountEdt = Utils.findRequiredViewAsType(source, R.id.et_wx_account, "field 'mBindWxAccountEdt'", EditText.class);
    target.mAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'mAccountNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAcountFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindBtn = null;
    target.mBindWxAccountEdt = null;
    target.mAccountNum = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer reaches the fragment.
    viewBindBtn.setOnClickListener(null);
    viewBindBtn = null;
  }
}
