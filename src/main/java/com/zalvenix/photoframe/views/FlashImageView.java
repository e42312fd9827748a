/*
 * Draws a moving diagonal shine over an ordinary image. On the first non-zero size, onSizeChanged
 * builds a paint whose linear gradient runs from corner to corner, with a brighter edge colour
 * near its far end, blended with LIGHTEN. A three-second repeating animator moves the gradient
 * through its local matrix and invalidates the view, and onDraw paints the gradient over the image
 * inside clipRect. When autoRun is set, the animator starts at the first global layout, which also
 * sets ready; after that, window attach restarts the animator and window detach cancels it.
 */
package com.zalvenix.photoframe.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FlashImageView extends ImageView {

    private int viewWidth = 0;
    private int viewHeight = 0;
    private Paint paint;
    private Matrix matrix;
    private Shader shader;
    private ValueAnimator animator;
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Set once the animator has first started; onDraw and onAttachedToWindow both test it.
     */
    private boolean ready = false;
    private Rect clipRect;
    private boolean autoRun = true;

    public FlashImageView(Context context) {
        super(context);
        init();
    }

    public FlashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both checks are needed: ready can be true while a zero size has left matrix, paint and
        // shader uncreated.
        if (ready) {
            if (matrix != null) {
                canvas.drawRect(clipRect, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Recomputed on every measure, so the shine always spans the whole measured area.
        clipRect = new Rect(0, 0, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The setup runs only once; if the first size is zero, viewWidth stays 0 and a later size
        // change tries again.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            if (viewWidth > 0) {
                paint = new Paint();
                int mMaskColor = 0x00FFFFFF;
                int mEdgeColor = 0x55FFFFFF;
                // Colour stops at 0, 0.9 and 1.0 put the edge colour in a narrow band near the far
                // end of the diagonal; CLAMP repeats the end colours beyond the gradient.
                shader = new LinearGradient(0, 0, viewWidth, viewHeight, new int[]{mMaskColor, mEdgeColor, mMaskColor}
                        , new float[]{0f, 0.9f, 1.0f}, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                //把变换矩阵赋值给_shader
                matrix = new Matrix();
                matrix.setTranslate(0, 0);
                shader.setLocalMatrix(matrix);
                clipRect = new Rect(0, 0, w, h);
            }
        }
    }

    public void setAutoRun(boolean b) {
        autoRun = b;
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Until the view has a size there is no shader to move.
                if (matrix == null) {
                    return;
                }
                float x = (float) animation.getAnimatedValue();
                // Over one cycle the gradient moves from -2 to +2 view widths across and from 0 to
                // 1 view height down; for a view 200 pixels wide, x = 0 gives -400, x = 0.5 gives
                // 0 and x = 1 gives 400.
                translateX = viewWidth * 4 * x - viewWidth * 2;
                translateY = viewHeight * x;
                matrix.setTranslate(translateX, translateY);
                shader.setLocalMatrix(matrix);
                invalidate();
            }
        });
        // With autoRun false the animator is never started and ready stays false, so no highlight
        // is drawn. The flag is read again at the first layout, so setAutoRun works until then.
        if (autoRun) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed straight away, so the start happens only at the first layout pass.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!autoRun) {
                        return;
                    }
                    ready = true;
                    animator.start();
                }
            });
        }

    }

    private void init() {
        setupAnimator();
    }

    // The endless animator runs only while the view is in a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }
}
