/*
 * Binds mWebView to web_view, failing if the id is missing or the view is not a WebView, and nulls
 * it in unbind. No click listeners are involved, and a second unbind throws because target is
 * already cleared.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class ProblemsFragment_ViewBinding implements Unbinder {
  private ProblemsFragment target;

  @UiThread
  public ProblemsFragment_ViewBinding(ProblemsFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
