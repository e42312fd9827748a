package com.zalvenix.photoframe.modules.morefuns.localres.upload.listener;

/**
 * Told how far an upload has got.
 */
public interface UploadProgressListener {

    void onProgress(g.e.d.f_2 progress);
}
