package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ijkplayer example's SurfaceView render view. A SurfaceView can't rotate its
 * content, so rotation only changes the measured size.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private final MeasureHelper mMeasureHelper = new MeasureHelper();
    private final List<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final ISurfaceHolder mSurfaceHolder = mp -> {
        // With no surface this stub leaves the player untouched, where the example calls
        // setDisplay(null).
        if (mp != null && isSurfaceCreated()) {
            mp.setDisplay(getHolder());
        }
    };
    private boolean mSurfaceCreated;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceCreated = true;
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceCreated(mSurfaceHolder, mSurfaceWidth, mSurfaceHeight);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceChanged(mSurfaceHolder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceCreated = false;
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceDestroyed(mSurfaceHolder);
                }
            }
        });
    }

    private boolean isSurfaceCreated() {
        return mSurfaceCreated;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // The ijkplayer example's SurfaceRenderView only logs that it can't rotate; here the angle
        // reaches the measure helper and changes the layout.
        mMeasureHelper.setVideoRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mCallbacks.add(callback);
        // A callback added after creation gets only onSurfaceCreated here, where the example also
        // replays onSurfaceChanged once the format is known.
        if (mSurfaceCreated) {
            callback.onSurfaceCreated(mSurfaceHolder, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }
}
