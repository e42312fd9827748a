/*
 * Gives the picture selector an image loader and a result listener. Every load variant (preview,
 * long image, folder cover and grid cell) ends in one full-size decode of the local file path into
 * the given ImageView, on the calling thread. The result listener only logs how many pictures were
 * picked, or that picking was cancelled.
 */
package com.zalvenix.photoframe.modules.morefuns.localres.engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

import com.orhanobut.logger.Logger;

/**
 * What the picture selector uses to show the device's pictures: it decodes each local file into its view.
 */
public class LocalPictureSelectorEngine implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        // A new anonymous loader is built on each call to createEngine, and it holds no state of
        // its own.
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // The url is read as a file path. BitmapFactory.decodeFile returns null when the
                // file cannot be decoded, and setImageBitmap then shows no image.
                imageView.setImageBitmap(BitmapFactory.decodeFile(url));
            }

            @Override
            public void loadImage(Context context, String url, ImageView imageView,
                                  SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
                // Long images go through the same single decode into the plain ImageView as every
                // other load.
                loadImage(context, url, imageView);
            }

            @Override
            public void loadFolderImage(Context context, String url, ImageView imageView) {
                loadImage(context, url, imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                loadImage(context, url, imageView);
            }
        };
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // result is the list the user picked, and only its size is logged.
                Logger.d("selected pictures ---->" + result.size());
            }

            @Override
            public void onCancel() {
                Logger.d("picture selection cancelled");
            }
        };
    }
}
