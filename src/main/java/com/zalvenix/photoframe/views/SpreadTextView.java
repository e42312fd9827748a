/*
 * A text label that grows a filled circle from its top-right corner behind the text, coloured by
 * whether it is active. setActive shows the view and sets the text and its colour. Each onDraw
 * draws the circle at the current radius, grows it and asks for another frame. Once the circle
 * covers the view, it resets the radius and hides the view half a second later.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalvenix.photoframe.R;

public class SpreadTextView extends AppCompatTextView {
    private Paint activePaint;
    private Paint inactivePaint;
    private int radius, maxRadius;
    private int centerX;
    private int centerY;
    /**
     * Pixels added to the radius per frame. It is static, so a change applies to every instance.
     */
    public static int spreadStep = 20;

    private boolean active;

    public SpreadTextView(@NonNull Context context) {
        this(context, null);
    }

    public SpreadTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        activePaint = new Paint();
        activePaint.setColor(getResources().getColor(R.color.bg_1e7986));
        activePaint.setAntiAlias(true);

        inactivePaint = new Paint();
        inactivePaint.setColor(getResources().getColor(R.color.bg_1d313e));
        inactivePaint.setAntiAlias(true);
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
        setVisibility(View.VISIBLE);
        if (isActive) {
            setTextColor(getResources().getColor(R.color.purple_1ec3b1));
            setText(R.string.active);
        } else {
            setTextColor(getResources().getColor(R.color.green_1ce6b3));
            setText(R.string.inactive);
        }
    }

    private void drawRipple(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, 0, radius, paint);
        if (radius < maxRadius) {
            // Asking for another frame from inside onDraw is what keeps the ripple running.
            postInvalidate();
            radius += spreadStep;
        } else {
            radius = 0;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                }
            }, 500);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (active) {
            drawRipple(canvas, activePaint);
        } else {
            drawRipple(canvas, inactivePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w;
        centerY = h;
        // The radius needed to cover the view from its top-right corner is the diagonal; a 300 by
        // 400 view gives 500, reached after 25 steps of 20.
        maxRadius = (int) Math.sqrt(Math.pow((w), 2) + Math.pow(centerY, 2));
    }
}
