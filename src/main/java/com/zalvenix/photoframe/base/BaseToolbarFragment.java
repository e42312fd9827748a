package com.zalvenix.photoframe.base;

/**
 * A page of the main screen with a tool bar.
 */
public abstract class BaseToolbarFragment extends BaseFragment {
}
