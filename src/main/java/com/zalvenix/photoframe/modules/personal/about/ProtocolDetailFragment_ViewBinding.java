/*
 * Looks up the five views of ProtocolDetailFragment's layout by id and assigns them to its fields;
 * unbind nulls those fields again and throws if called a second time. No click listeners are
 * attached.
 */
package com.zalvenix.photoframe.modules.personal.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class ProtocolDetailFragment_ViewBinding implements Unbinder {
  private ProtocolDetailFragment target;

  @UiThread
  public ProtocolDetailFragment_ViewBinding(ProtocolDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so the layout must contain
    // all five views even though each page uses only some of them.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tvMine_protocolContent, "field 'mContentTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollAbout, "field 'mScrollView'", ScrollView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.mineVideoView, "field 'mPlayerView'", PlayerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mineProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mProgressWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mScrollView = null;
    target.mPlayerView = null;
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
