/*
 * Wires PreviewVedioAcitivity to its layout. The constructor looks up the player view, the
 * progress bar, the replay button and the back button by id, each one required and type-checked,
 * and puts a debouncing click listener on the back button that calls the activity's onClick.
 * unbind nulls every bound field and detaches that listener.
 */
package com.zalvenix.photoframe.modules.devices.preview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class PreviewVedioAcitivity_ViewBinding implements Unbinder {

  private PreviewVedioAcitivity target;

  /**
   * Kept apart from the activity's field so that unbind can remove the click listener after
   * mBackBtn has been nulled.
   */
  private View backView;

  @UiThread
  public PreviewVedioAcitivity_ViewBinding(final PreviewVedioAcitivity target, View source) {
    this.target = target;

    View view;
    target.mVedioView = Utils
        .findRequiredViewAsType(source, R.id.open_data, "field 'mVedioView'", PlayerView.class);
    target.mLoading = Utils
        .findRequiredViewAsType(source, R.id.open_mloading, "field 'mLoading'", ProgressBar.class);
    target.mPlayAgainBtn = Utils
        .findRequiredViewAsType(source, R.id.music_play, "field 'mPlayAgainBtn'",
            ImageButton.class);
    // The back button is first found as a plain View so that one reference serves both the Button
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back, "field 'mBackBtn'", Button.class);
    backView = view;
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
    PreviewVedioAcitivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mVedioView = null;
    target.mLoading = null;
    target.mPlayAgainBtn = null;
    target.mBackBtn = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
