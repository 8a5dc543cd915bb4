package com.syroto.shengyihui.redpacket.widget;

import android.widget.ImageView;

/**
 * Plays a list of drawables as the background of an ImageView, one every {@code duration} ms,
 * starting as soon as it is built. With {@code isRepeat} it starts over after the last frame
 * until {@link #release()}; otherwise it ends on the last frame. {@link #release()} stops it.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    private boolean mReleased;
    private int mFrame;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mReleased) {
                return;
            }
            mFrame++;
            if (mFrame >= mFrameRes.length) {
                if (!mIsRepeat) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                    return;
                }
                mFrame = 0;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
            }
            mImageView.setBackgroundResource(mFrameRes[mFrame]);
            mImageView.postDelayed(this, mDuration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        if (frameRes.length == 0) {
            return;
        }
        // Posted, so a listener set right after construction still hears the start.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                mFrame = 0;
                mImageView.setBackgroundResource(mFrameRes[0]);
                mImageView.postDelayed(mNext, mDuration);
            }
        });
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /** Stops the animation for good; the image keeps the frame it shows. */
    public void release() {
        mReleased = true;
        mImageView.removeCallbacks(mNext);
    }
}
