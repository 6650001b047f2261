package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

/**
 * Stand-in part of the ijkplayer example views: works out a render view's size from the video
 * size, its sample aspect ratio, rotation and the aspect-ratio rule.
 */
final class MeasureHelper {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mVideoRotationDegree;
    private int mCurrentAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
    }

    void setVideoRotation(int videoRotationDegree) {
        mVideoRotationDegree = videoRotationDegree;
    }

    void setAspectRatio(int aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
    }

    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mCurrentAspectRatio == IRenderView.AR_MATCH_PARENT || mVideoWidth <= 0 || mVideoHeight <= 0) {
            mMeasuredWidth = width;
            mMeasuredHeight = height;
            return;
        }
        // The example's helper also branches on the spec modes (exactly, at most, unspecified);
        // past getDefaultSize this stub uses only the spec sizes.
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        float displayAspect;
        switch (mCurrentAspectRatio) {
            case IRenderView.AR_16_9_FIT_PARENT:
                displayAspect = 16f / 9f;
                break;
            case IRenderView.AR_4_3_FIT_PARENT:
                displayAspect = 4f / 3f;
                break;
            default:
                displayAspect = (float) mVideoWidth / mVideoHeight;
                if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                    displayAspect = displayAspect * mVideoSarNum / mVideoSarDen;
                }
                break;
        }
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            displayAspect = 1f / displayAspect;
        }
        if (mCurrentAspectRatio == IRenderView.AR_ASPECT_WRAP_CONTENT) {
            width = Math.min(mVideoWidth, specWidth);
            height = Math.min((int) (width / displayAspect), specHeight);
            width = Math.min(width, (int) (height * displayAspect));
        } else {
            boolean widerThanView = displayAspect > (float) specWidth / Math.max(1, specHeight);
            // Fit keeps the whole video in the view; fill covers the view and crops the rest.
            boolean fitWidth = (mCurrentAspectRatio == IRenderView.AR_ASPECT_FILL_PARENT) != widerThanView;
            if (fitWidth) {
                width = specWidth;
                height = (int) (specWidth / displayAspect);
            } else {
                height = specHeight;
                width = (int) (specHeight * displayAspect);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
