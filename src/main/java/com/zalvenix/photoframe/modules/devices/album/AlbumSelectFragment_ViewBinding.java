/*
 * Binds AlbumSelectFragment's views by id and sends clicks on six of them to its onClick. The
 * constructor finds each required view in source, stores it in the fragment's field after a type
 * check, and keeps its own reference to every clickable view so that view's listener can be
 * detached later. unbind reverses this by nulling the fragment's fields, removing the listeners
 * and dropping its own references. It can run only once, because a second call throws.
 */
package com.zalvenix.photoframe.modules.devices.album;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvenix.photoframe.R;

public class AlbumSelectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private AlbumSelectFragment target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; close_iv has no field
   * on the fragment.
   */
  private View clearAlbumTvView;

  private View deleteBtnView;

  private View realeseBtnView;

  private View timeLineLLView;

  private View albumChangeBtnView;

  private View closeIvView;

  @UiThread
  public AlbumSelectFragment_ViewBinding(final AlbumSelectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.clear_album_tv, "field 'mClearAlbumTv' and method 'onClick'");
    // castView checks that the found view really is a TextView before it is stored in the
    // fragment.
    target.mClearAlbumTv = Utils.castView(view, R.id.clear_album_tv, "field 'mClearAlbumTv'", TextView.class);
    clearAlbumTvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs, which
    // adds to the isFastClick check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.mDisplayMain = Utils.findRequiredViewAsType(source, R.id.album_display_main, "field 'mDisplayMain'", RecyclerView.class);
    target.mSelectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'mSelectedNum'", TextView.class);
    target.mTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.time_title_tv, "field 'mTimeTitleTv'", TextView.class);
    target.mAlbumYearTv = Utils.findRequiredViewAsType(source, R.id.album_year, "field 'mAlbumYearTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realese_btn, "field 'mRealeseBtn' and method 'onClick'");
    target.mRealeseBtn = Utils.castView(view, R.id.realese_btn, "field 'mRealeseBtn'", TextView.class);
    realeseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_line_ll, "field 'mTimeLineLL' and method 'onClick'");
    target.mTimeLineLL = Utils.castView(view, R.id.time_line_ll, "field 'mTimeLineLL'", LinearLayout.class);
    timeLineLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_change_btn, "field 'mAlbumChangeBtn' and method 'onClick'");
    target.mAlbumChangeBtn = Utils.castView(view, R.id.album_change_btn, "field 'mAlbumChangeBtn'", Button.class);
    albumChangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_iv is only given a listener; the fragment reaches it through onClick's view id alone.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and then cleared, so a second unbind finds null and throws
    // IllegalStateException.
    AlbumSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields releases the views after the fragment's view is gone.
    target.mClearAlbumTv = null;
    target.mDisplayMain = null;
    target.mSelectedNum = null;
    target.mTimeTitleTv = null;
    target.mAlbumYearTv = null;
    target.mDeleteBtn = null;
    target.mRealeseBtn = null;
    target.mTimeLineLL = null;
    target.mAlbumChangeBtn = null;

    // Removing each listener breaks the link from the view back to the fragment through target.
    clearAlbumTvView.setOnClickListener(null);
    clearAlbumTvView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    realeseBtnView.setOnClickListener(null);
    realeseBtnView = null;
    timeLineLLView.setOnClickListener(null);
    timeLineLLView = null;
    albumChangeBtnView.setOnClickListener(null);
    albumChangeBtnView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
