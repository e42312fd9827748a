/*
 * Shows a help page in a WebView. init enables JavaScript and zoom, fits a wide page to the screen
 * with overview scaling, disables the cache and loads the help address. onDestroyView destroys the
 * WebView when it is present and visible.
 */
package com.zalvenix.photoframe.modules.personal;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;

public class ProblemsFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView mWebView;
    public static BaseFragment newInstance() {
        return new ProblemsFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_problems;
    }

    @Override
    public void init() {
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled because the loaded address is a hash-routed page, which needs
        // scripts to render.
        settings.setJavaScriptEnabled( true );
        // 设置可以支持缩放
        settings.setSupportZoom( true );
        // 扩大比例的缩放
        settings.setUseWideViewPort( true );
        // 自适应屏幕
        settings.setLoadWithOverviewMode( true );
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls( true );
        // 缓存
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        mWebView.loadUrl("https://www.frame-help.example/admin/#/question");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the field having been cleared by unbind.
        if(mWebView!=null&&mWebView.getVisibility() == View.VISIBLE) {
            mWebView.destroy();
        }
    }
}
