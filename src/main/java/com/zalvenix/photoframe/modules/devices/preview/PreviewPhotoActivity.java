/*
 * Shows one album item full screen. init reads the "id" extra and asks PhotoFrameApi for the item.
 * A reply with status 0 loads the item's URI into the bound ImageView, skipping the memory cache,
 * and any other status shows an invalid-state toast.
 */
package com.zalvenix.photoframe.modules.devices.preview;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.glide.ImageLoader;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

public class PreviewPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    ImageView mPhotoImg;

    /**
     * Null if the intent has no "id" extra, and passed unchanged to the request.
     */
    private String photoId;

    private void loadPhoto() {
        // onError and onComplete are empty, so a failed request leaves the image blank and shows
        // no message.
        PhotoFrameApi.getInstance().getAlbumDetail(this, photoId, new ResultCallback<PictureInfo>() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PictureInfo data) {
                if (data.getStatus() == 0) {
                    ImageLoader.getInstance().loadNoMemoryCache(PreviewPhotoActivity.this, data.getUri(), mPhotoImg);
                } else {
                    ToastUtils2.showToast(PreviewPhotoActivity.this, getString(R.string.invalid_state));
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTransparentStatusBar();
        photoId = getIntent().getStringExtra("id");
        loadPhoto();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP finishes, so the screen closes when the finger lifts; returning false
        // leaves the event unconsumed.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                finish();
                break;
        }
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_floating_photo_preview;
    }

}
