/*
 * Draws a radar-style display: three concentric rings and a translucent sweep that turns one
 * degree every 60 ms around the centre. rotateTask loops through a Handler: it raises angle,
 * rebuilds rotateMatrix and invalidates, and onDraw applies that matrix before painting the sweep.
 * The size is the screen's pixel size, read once in the constructor; it serves both as the
 * measured size and to find the centre.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class RadarView extends View {

    private Paint ringPaint;
    private Paint sweepPaint;//扇形
    private Paint fillPaint;
    private int angle;
    private Matrix rotateMatrix;
    private int width;
    private int height;
    private Handler handler = new Handler();
    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            int increaseAngle = 1; // 旋转的角度
            angle += increaseAngle;
            rotateMatrix = new Matrix();
            // The pivot is the screen centre; a full turn takes 360 steps, about 21.6 seconds at
            // 60 ms each.
            rotateMatrix.postRotate(angle, width / 2, height / 2);
            invalidate();

            handler.postDelayed(rotateTask, 60);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        // The rotation loop starts in the constructor and runs until the view is detached from its
        // window; it starts again when the view is attached again.
        handler.post(rotateTask);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        sweepPaint = new Paint();
        sweepPaint.setColor(Color.RED);
        sweepPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#727272"));
        fillPaint.setStyle(Paint.Style.FILL);

        rotateMatrix = new Matrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the task first keeps a single loop running, since the constructor has already
        // posted one.
        handler.removeCallbacks(rotateTask);
        handler.post(rotateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(rotateTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final double ratio = 0.83;
        // width / 2 is integer division done before the 0.83 factor; a 1080-pixel screen gives 540
        // * 0.83 = 448.2. The inner rings are 42 dp and 84 dp smaller.
        float ringRadius = (float) (width / 2 * ratio);
        canvas.drawCircle(width / 2, height / 2, ringRadius, ringPaint);
        canvas.drawCircle(width / 2, height / 2, ringRadius - SizeUtils.dp2px(42), ringPaint);
        canvas.drawCircle(width / 2, height / 2, ringRadius - SizeUtils.dp2px(42) * 2, ringPaint);

        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, 0, Color.parseColor("#AAAAAAAA"));
        sweepPaint.setShader(sweepGradient);
        // Only the sweep follows the rotation, because the rings are drawn before the matrix is
        // applied.
        canvas.concat(rotateMatrix);
        canvas.drawCircle(width / 2, height / 2, ringRadius, sweepPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored, so the view always asks for the full screen size.
        setMeasuredDimension(width, height);
    }
}
