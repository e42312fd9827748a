package com.zalvenix.photoframe.modules.morefuns.localres.upload.listener;

import rxhttp.wrapper.entity.Progress;

/**
 * Told how far an upload has got.
 */
public interface UploadProgressListener {

    /**
     * Receives the upload's progress as rxhttp reports it.
     */
    void onProgress(Progress progress);
}
