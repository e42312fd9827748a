package com.zalvenix.photoframe.views;

import android.view.View;

import com.zalvenix.photoframe.beans.PopupItemBean;

/**
 * Told which item of a button's popup list was tapped.
 */
public interface ItemActionListener {

    void onItemSelected(View view, PopupItemBean item, int position);
}
