/*
 * Every public method hands its text to post, so all seven show the same short toast whatever
 * their name says. None of them differs in look or length, and each may be called from any thread.
 */
package com.zalvenix.photoframe.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; each call may come from any thread, the toast is shown on the main thread.
 */
public class ToastUtils2 {

    public static void show(Context context, String text) {
        post(context, text);
    }

    public static void showToast(Context context, String text) {
        post(context, text);
    }

    public static void showInfo(Context context, String text) {
        post(context, text);
    }

    public static void showSuccess(Context context, String text) {
        post(context, text);
    }

    public static void showWarning(Context context, String text) {
        post(context, text);
    }

    public static void showError(Context context, String text) {
        post(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        post(context, text);
    }

    private static void post(Context context, String text) {
        // The lambda captures the application context rather than the caller's, so a toast shown
        // later does not keep an activity alive and still has a context after that activity has
        // ended.
        Context app = context.getApplicationContext();
        // A fresh Handler on the main looper queues the toast, so a call from a worker thread
        // returns at once and the toast appears on a later main-loop pass.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }
}
