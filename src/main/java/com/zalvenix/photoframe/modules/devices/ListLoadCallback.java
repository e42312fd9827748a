/*
 * Per-tab list load results; the presenter uses tab 0 for the album, 1 for frames.
 */
package com.zalvenix.photoframe.modules.devices;

import java.util.List;

public interface ListLoadCallback {
    void onLoadComplete(int tab);

    void onLoadFailed(int tab);

    void onLoadSuccess(int tab, List<?> data);
}
