/*
 * Publishes one picture to a list of frames; DevicesPresenter implements it through
 * ReleaseManager.
 */
package com.zalvenix.photoframe.modules.devices;

import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;

import java.util.List;

public interface PictureReleaser {
    void releasePicture(List<OnlineFrameInfo> onlineFrameInfos, PictureInfo pictureInfo);
}
