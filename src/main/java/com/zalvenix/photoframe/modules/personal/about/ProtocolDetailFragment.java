/*
 * Shows one of four detail pages chosen by the int type argument given to newInstance: bundled
 * agreement text in a scroll view, a video whose address comes from the server, or a web page.
 * init reads the type and loadContentByType makes the matching view visible and fills it.
 * contentType and videoPlayer drive the lifecycle overrides, which pause, resume and release the
 * player only for the video page and destroy the web view only when it was shown.
 */
package com.zalvenix.photoframe.modules.personal.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.modules.devices.preview.VideoPlayer;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.google.android.exoplayer2.ui.PlayerView;

public class ProtocolDetailFragment extends BaseFragment {

    @BindView(R.id.tvMine_protocolContent)
    TextView mContentTv;
    @BindView(R.id.mineVideoView)
    PlayerView mPlayerView;
    @BindView(R.id.mineProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.nestScrollAbout)
    ScrollView mScrollView;
    @BindView(R.id.mProgressWebView)
    WebView mWebView;


    /**
     * 1 service text, 2 video, 3 privacy text, 4 web page; any other value leaves every content
     * view as the layout sets it.
     */
    private int contentType;
    private VideoPlayer videoPlayer;

    public static BaseFragment newInstance(int type) {
        ProtocolDetailFragment fragment = new ProtocolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_protocol_detail;
    }

    @Override
    public void init() {
        // The fragment must come from newInstance; with no arguments getArguments returns null and
        // this line throws.
        contentType = getArguments().getInt("type");
        loadContentByType();
    }

    /**
     * videoPlayer is assigned only here, so until a non-empty address arrives the lifecycle
     * overrides find it null and do nothing.
     */
    private void playVideo(String url) {
        VideoPlayer.Builder builder = new VideoPlayer.Builder(mContext);
        builder.setUri(url);
        builder.setProgressBar(mProgressBar);
        builder.setPlayerView(mPlayerView);
        builder.setPlayWhenReady(true);
        videoPlayer = builder.build();
        videoPlayer.start();
    }

    private void loadContentByType() {
        switch (contentType) {
            case 1:
                // 服务协议
                mScrollView.setVisibility(View.VISIBLE);
                showTextAgreement("service_agreement.txt");
                break;
            case 3:
                // 隐私协议
                mScrollView.setVisibility(View.VISIBLE);
                showTextAgreement("privacy_agreement.txt");
                break;
            case 2:
                // 从服务端获取视频地址并播放
                fetchProtocolUrl();
                break;
            case 4:
                // 开源信息
                mWebView.setVisibility(View.VISIBLE);
                loadWebPage();
                break;
            default:
                break;
        }
    }

    private void loadWebPage() {
        WebSettings settings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width, and the zoom
        // settings let the reader scale it.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview不采用缓存
        mWebView.loadUrl("https://www.frame-vendor.example/admin/#/openSourceData");
    }

    private void fetchProtocolUrl() {
        PhotoFrameApi.getInstance().getIndexVideo(mContext, new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // An empty address or an error leaves the player views hidden and no player
                // created.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                showPlayerViews(true);
                playVideo(url);
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void showPlayerViews(boolean show) {
        mPlayerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both checks are needed: the type says this is the video page, and the null check covers
        // a fetch that has not succeeded.
        if (videoPlayer != null && contentType == 2) {
            videoPlayer.release();
        }
        // Only type 4 makes the web view visible, so visibility marks the one case where a page
        // was loaded into it.
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            mWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && contentType == 2) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && contentType == 2) {
            videoPlayer.resume();
        }
    }

    /**
     * An empty path leaves the text view unchanged; otherwise the whole asset file is read through
     * CommonUtils and shown at once.
     */
    private void showTextAgreement(String path) {
        if (!TextUtils.isEmpty(path)) {
            String content = CommonUtils.readAssetText(mContext, path);
            mContentTv.setText(content);
        }
    }
}
