// Stand-in for BadgeView (q.rorbin): a red number badge drawn over the top-right corner of its
// target. bindTarget() puts the target and the badge together in a frame at the target's place.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final RectF mRect = new RectF();
    private View mTargetView;
    private int mNumber;
    private float mOffsetX, mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBackground.setColor(0xFFE84E40);
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        mOffsetX = mOffsetY = 1 * mDensity;
    }

    public Badge bindTarget(View targetView) {
        ViewParent parent = targetView.getParent();
        // A target whose parent is not a ViewGroup is only stored here, so no badge is drawn for
        // it; BadgeView throws IllegalStateException in that case.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            group.removeViewAt(index);
            FrameLayout frame = new FrameLayout(getContext());
            group.addView(frame, index, lp);
            frame.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTargetView = targetView;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidate();
        return this;
    }

    @Override
    public View getTargetView() {
        return mTargetView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes no room of its own: it only covers the frame the target gives it.
        setMeasuredDimension(exact(widthMeasureSpec), exact(heightMeasureSpec));
    }

    private static int exact(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) return;
        String text = mNumber > 99 ? "99+" : mNumber < 0 ? "" : String.valueOf(mNumber);
        Paint.FontMetrics fm = mText.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float padding = 3 * mDensity;
        float height = mNumber < 0 ? 8 * mDensity : textHeight + padding;
        float width = Math.max(height, mText.measureText(text) + 2 * padding);
        float right = getWidth() - mOffsetX;
        float top = mOffsetY;
        mRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBackground);
        if (text.length() > 0) {
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mText);
        }
    }
}
