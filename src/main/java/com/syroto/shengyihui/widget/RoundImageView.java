/*
 * Clips the image drawing to the largest circle centred in the view, rebuilding the circle from
 * the current size on each draw.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）：按视图内切圆裁剪。
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Reused across draws instead of being allocated in onDraw, and reset each time because the
     * size can change.
     */
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width == 0 || height == 0) {
            return;
        }
        // A 200×120 view gets a circle of radius 60 centred at (100, 60), so the left and right
        // sides are cut off.
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        // The clip is wrapped in save and restoreToCount so it applies only to this image drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
