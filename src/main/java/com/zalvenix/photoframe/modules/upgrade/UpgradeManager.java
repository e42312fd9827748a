/*
 * Checks for a newer app build through one shared instance. checkUpgrade asks the server, compares
 * the returned ver_num with the installed versionCode, and tells the listener which case applies.
 * When the server's number is higher, it shows a dialog whose accept button starts the APK
 * download, with a toast on success or failure. A failed check calls neither listener method.
 */
package com.zalvenix.photoframe.modules.upgrade;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.UpgradeInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

/**
 * Asks the server for the app's latest version; a newer one than this app is offered, and downloaded when the
 * user accepts.
 */
public class UpgradeManager {

    /**
     * Created eagerly; it holds no state, so every caller shares it.
     */
    private static final UpgradeManager instance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return instance;
    }

    public void checkUpgrade(FragmentActivity activity, UpgradeListener listener) {
        PhotoFrameApi.getInstance().checkAppUpgrade(activity, new ResultCallback<UpgradeInfo>() {
            @Override
            public void onSuccess(UpgradeInfo info) {
                // The comparison is strictly greater, so equal numbers count as latest. Example:
                // server 12 and installed 11 offers the upgrade, while both at 12 calls
                // onLatestVersion. If the lookup fails, versionCode gives 0, so any positive
                // server number is offered.
                if (info.getVer_num() > versionCode(activity)) {
                    // The listener is told before the dialog appears.
                    listener.onNewVersion();
                    offer(activity, info);
                } else {
                    listener.onLatestVersion();
                }
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static int versionCode(FragmentActivity activity) {
        try {
            // Looks up this app's own package. The int versionCode field is deprecated, which is
            // why the warning is suppressed.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void offer(FragmentActivity activity, UpgradeInfo info) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.upgrade_new_version, info.getVer_name()));
        builder.setNegativeButton(activity.getString(R.string.cancel), 0, dialog -> dialog.dismiss());
        builder.setPositiveButton(activity.getString(R.string.upgrade_now), 0, dialog -> {
            dialog.dismiss();
            // The dialog closes before the download starts.
            download(activity, info);
        });
        builder.show();
    }

    private void download(FragmentActivity activity, UpgradeInfo info) {
        // The download's outcome is reported only as a toast.
        PhotoFrameApi.getInstance().downloadApk(activity, info.getApk_url(), info.getName(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String path) {
                ToastUtils2.showSuccess(activity, activity.getString(R.string.upgrade_downloaded));
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.showError(activity, activity.getString(R.string.download_fail));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public interface UpgradeListener {
        void onNewVersion();

        void onLatestVersion();
    }
}
