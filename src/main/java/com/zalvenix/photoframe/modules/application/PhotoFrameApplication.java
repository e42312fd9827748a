/*
 * Sets up process-wide services when the Android application starts and hands the picture selector
 * library its context and engine through IApp. MultiDex is installed in attachBaseContext, before
 * onCreate runs. onCreate then configures, in order, the logger, the MMKV store, the app language,
 * the RxHttp client, the database, Bugly crash reporting and the login session context. The logger
 * comes first so that the Logger.d calls in the later steps go through its adapter. The language
 * is applied again on every configuration change so that a system change does not override it.
 */
package com.zalvenix.photoframe.modules.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.zalvenix.photoframe.network.LoginSessionManager;
import com.zalvenix.photoframe.network.OkHttpClientFactory;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.morefuns.localres.engine.LocalPictureSelectorEngine;
import com.zalvenix.photoframe.utils.MultiLanguageUtils;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mmkv.MMKV;

import rxhttp.RxHttpPlugins;

/**
 * 应用入口
 */
public class PhotoFrameApplication extends Application implements IApp {

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing right after super.attachBaseContext lets classes in secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine is built on each call rather than cached.
        return new LocalPictureSelectorEngine();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiLanguageUtils.applyToApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must precede logMmkvPath and initBugly, which both log through Logger.
        initLogger();

        // MMKV must be initialized before any MMKV.defaultMMKV call, such as those that store the
        // frame order and the release flags.
        logMmkvPath();
        MultiLanguageUtils.applyToApplication(this);

        // The HTTP client is built once here and handed to RxHttpPlugins for the whole process.
        RxHttpPlugins.init(OkHttpClientFactory.getInstance().buildHttpClient()).setDebug(false);
        DatabaseManager.getInstance().init(this);
        initBugly();

        // The session manager receives the Application itself, so the context it keeps lives as
        // long as the process.
        LoginSessionManager.getInstance().setContext(this);
    }

    private void initBugly() {
        String appId = "YOUR_BUGLY_APP_ID";
        /* 初始化Bugly */
        String appChannel = WalleChannelReader.getChannel(this);
        Logger.d("channel------>" + appChannel);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(appChannel);
        strategy.setAppVersion("1.0.2");
        strategy.setAppPackageName("com.example.photoframe");

        // The third argument, false, turns off Bugly's debug mode; the strategy supplies channel,
        // version and package name.
        CrashReport.initCrashReport(getApplicationContext(), appId, false, strategy);
    }

    private void logMmkvPath() {
        // initialize returns the root directory MMKV uses for its files, which is only logged.
        String root = MMKV.initialize(this);
        Logger.d("KV Path ---->" + root);
    }

    /*
     * init app log tool
     * */
    private void initLogger() {
        // Each log entry shows three stack frames and uses the tag "photoframe".
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .methodCount(3)   //可设置
                .tag("photoframe")    //可设置
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            /**
             * 是否打印log
             */
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Every priority and tag is rejected, so nothing passed to Logger reaches logcat.
                return false;
            }
        });
    }
}
