/*
 * Static helpers for the app's popups: a one-button message dialog, a centered custom toast, and
 * one shared loading dialog. The loading dialog lives in a single static field. Each show call
 * first dismisses whatever that field holds, then creates a fresh LoadingDialogFragment and shows
 * it under the tag "loading". updateLoadingTitle and dismissLoadingDialog act on that same
 * instance. The loading helpers catch and drop any exception, so callers get no signal when
 * showing, updating or dismissing fails.
 */
package com.zalvenix.photoframe.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.photoframe.R;

import com.orhanobut.logger.Logger;

public class DialogUtils {

    /**
     * Holds the loading dialog created by the most recent show call. A dismissal does not reset
     * it, so it can still point to a dialog that is already closed until the next show call
     * replaces it.
     */
    private static LoadingDialogFragment loadingDialog;

    /**
     * Shows a dialog 350 dp wide with a title, a message and one left button whose click only
     * dismisses it. All three texts are string resource ids that are resolved through the given
     * context.
     */
    public static void showCommonDialog(Context context, @StringRes int title, @StringRes int message, @StringRes int leftMsg) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(context.getString(title));
        builder.setMessage(context.getString(message));
        builder.setWidth(SizeUtils.dp2px(350f));
        builder.setGravity(0);
        builder.setLeftButton(context.getString(leftMsg), 0, new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Does nothing when the activity is finishing. The dialog is created with type 0, which leaves
     * the layout's progress bar as it is and sets up no automatic dismissal.
     */
    public static void showLoadingDialog(FragmentActivity activity, String title) {
        Logger.d("------------------showLoadingDialog");
        try {
            if(!activity.isFinishing()) {
                // The previous dialog is dismissed, also one whose showing is not yet carried out;
                // one that cannot be dismissed any more does not keep the new one from showing.
                dismissLoadingDialog();
                loadingDialog = LoadingDialogFragment.newInstance(title, 0);
                if(!loadingDialog.isAdded()) {
                    loadingDialog.show(activity.getSupportFragmentManager(), "loading");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works like the String overload, except that the title comes from a string resource looked up
     * through StringUtils instead of through the activity.
     */
    public static void showLoadingDialog(FragmentActivity activity, @StringRes int resId) {
        Logger.d("------------------showLoadingDialog");
        try {
            if(!activity.isFinishing()) {
                dismissLoadingDialog();
                loadingDialog = LoadingDialogFragment.newInstance(StringUtils.getString(resId), 0);
                if(!loadingDialog.isAdded()) {
                    loadingDialog.show(activity.getSupportFragmentManager(), "loading");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Like the String overload without logging; the fragment is told when the dialog is dismissed.
     */
    public static void showLoadingDialog(FragmentActivity activity, Fragment fragment, String title) {
        try {
            if(!activity.isFinishing()) {
                dismissLoadingDialog();
                loadingDialog = LoadingDialogFragment.newInstance(title, 0);
                // The fragment becomes the target, so LoadingDialogFragment.onDismiss forwards the
                // dismissal to it, but only if it implements DialogInterface.OnDismissListener.
                loadingDialog.setTargetFragment(fragment, 0);
                if(!loadingDialog.isAdded()) {
                    loadingDialog.show(activity.getSupportFragmentManager(), "loading");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Changes the text only while the current dialog is resumed, because its title view is bound
     * during onCreateDialog. A call made earlier or later is ignored, not queued.
     */
    public static void updateLoadingTitle(String title) {
        try {
            if (loadingDialog != null && loadingDialog.isResumed()) {
                loadingDialog.setTitle(title);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses dismissAllowingStateLoss, so the call also works after the activity has saved its
     * state. When no dialog was ever shown, it does nothing.
     */
    public static void dismissLoadingDialog() {
        try {
            if(loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the toast layout, puts the text into its toast_text view and shows it as a short
     * toast centered on screen. This is the same layout that ToastDialogFragment uses.
     */
    public static void showToast(Context context, String title) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setGravity(Gravity.CENTER, 0, 0);
        toastUtils.setDurationIsLong(false);
        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_dialog, null);
        TextView tv = toastView.findViewById(R.id.toast_text);
        tv.setText(title);
        toastUtils.show(toastView);
    }
}
