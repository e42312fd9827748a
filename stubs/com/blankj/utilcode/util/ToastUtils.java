// Stand-in for utilcode's ToastUtils: shows a toast with a custom view, on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {

    private int gravity = -1;

    private int xOffset;

    private int yOffset;

    private boolean longDuration;

    public static ToastUtils make() {
        return new ToastUtils();
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    /** Whether the toast stays long. */
    public ToastUtils setDurationIsLong(boolean isLong) {
        longDuration = isLong;
        return this;
    }

    public void show(View view) {
        // This stub always posts, so even on the main thread the toast shows only after the
        // current task ends; utilcode shows it at once there.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = new Toast(Utils.getApp());
            toast.setView(view);
            toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != -1) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
        });
    }
}
