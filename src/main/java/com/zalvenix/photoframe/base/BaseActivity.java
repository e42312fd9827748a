/*
 * Base for screens. attachBaseContext swaps in a context set to the app's chosen locale, so every
 * resource the screen loads comes in that language. onCreate sets the subclass's layout, binds its
 * ButterKnife views, and only then calls init, so init can use the bound views. onResume shows a
 * warning toast when no network is available, unless the subclass opts out. onDestroy releases the
 * bindings.
 */
package com.zalvenix.photoframe.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.utils.MultiLanguageUtils;
import com.zalvenix.photoframe.utils.NetworkUtils2;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: shows its layout in the app's language, binds its views, then runs init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context base) {
        // The configuration is copied, so the base context's own configuration is left as it is.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(MultiLanguageUtils.getAppLocale(base));
        // The locale has to be in place before super.attachBaseContext, because the activity's
        // resources come from the context attached here.
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        // Runs after binding, so bound views are ready by then.
        init(savedInstanceState);
    }

    /**
     * Whether the screen warns, each time it shows, that there is no network.
     */
    protected boolean shouldMonitorNetwork() {
        // Subclasses return false to skip the warning in onResume.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldMonitorNetwork() && !NetworkUtils2.isAvailable(this)) {
            ToastUtils2.showWarning(this, getString(R.string.network_unavailable));
        }
    }

    /**
     * Lets the layout run under a transparent status bar.
     */
    protected void setTransparentStatusBar() {
        // These flags let the layout extend under the status bar, and the transparent color lets
        // it show through.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
