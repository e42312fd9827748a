/*
 * A RelativeLayout that fills its whole canvas with the bg_1e7986 colour before its children draw,
 * and records and logs its size whenever that changes. The fill is repeated on every dispatchDraw,
 * after the view's own background has been drawn, so it covers that background.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalvenix.photoframe.R;

import com.orhanobut.logger.Logger;

public class SpreadReleativeLayout extends RelativeLayout {
    private Paint paint;
    private int width, height;

    public SpreadReleativeLayout(Context context) {
        this(context, null);
    }

    public SpreadReleativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadReleativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_1e7986));
        paint.setAntiAlias(true);

        // This sets paint again, so paint ends with bg_1d313e.
        paint.setColor(getResources().getColor(R.color.bg_1d313e));
        paint.setAntiAlias(true);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so they show on this colour.
        canvas.drawColor(getResources().getColor(R.color.bg_1e7986));
        super.dispatchDraw(canvas);
        canvas.save();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the latest size in width and height, which the log line prints.
        width = w;
        height = h;
        Logger.d("width--->" + width + "--height--->" + height);
    }
}
