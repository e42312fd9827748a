// Stand-in for utilcode's ClickUtils: widens a view's touch area by the given pixels on each side.
package com.blankj.utilcode.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ClickUtils {

    public static void expandClickArea(View view, int expandSize) {
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.inset(-expandSize, -expandSize);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
