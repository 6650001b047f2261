package com.faceunity.beautycontrolview;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the FaceUnity renderer of the native beauty SDK, which this machine does not have.
 * Set-up checks the licence key in authpack: the key there is blank, and no other key could be
 * verified without the SDK, so set-up always fails. Beauty then stays off: frames pass through
 * unchanged and the control settings are only kept.
 */
public class FURenderer implements OnFaceUnityControlListener {
    private static final String TAG = "FURenderer";
    private static volatile boolean sIsAuthorized;

    private final int mInputTextureType;
    private final boolean mNeedFaceBeauty;
    private final EffectEnum.Effect mDefaultEffect;
    private int mCurrentCameraType;
    private int mInputImageOrientation;

    private float mBlurLevel;
    private float mColorLevel;
    private float mRedLevel;
    private float mEyeEnlarging;
    private float mCheekThinning;
    private String mFilterName;
    private float mFilterLevel;

    private FURenderer(Builder builder) {
        mInputTextureType = builder.inputTextureType;
        mNeedFaceBeauty = builder.needFaceBeauty;
        mDefaultEffect = builder.defaultEffect;
    }

    public static void initFURenderer(Context context) {
        byte[] key = authpack.A();
        boolean blank = true;
        for (byte b : key) {
            if (b != 0) {
                blank = false;
                break;
            }
        }
        sIsAuthorized = false;
        Log.w(TAG, blank ? "set-up failed: the licence key is blank" : "set-up failed: the licence can't be verified");
    }

    public void onSurfaceCreated() {
        if (!sIsAuthorized) {
            Log.w(TAG, "not authorised, beauty stays off");
        }
    }

    /**
     * Returns the texture to draw: the input itself, as beauty is off.
     */
    public int onDrawFrameSingleInputTex(int texId, int width, int height) {
        return texId;
    }

    public void onSurfaceDestroyed() {
    }

    public void onCameraChange(int currentCameraType, int inputImageOrientation) {
        mCurrentCameraType = currentCameraType;
        mInputImageOrientation = inputImageOrientation;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        mBlurLevel = level;
    }

    @Override
    public void onColorLevelSelected(float level) {
        mColorLevel = level;
    }

    @Override
    public void onRedLevelSelected(float level) {
        mRedLevel = level;
    }

    @Override
    public void onEyeEnlargeSelected(float level) {
        mEyeEnlarging = level;
    }

    @Override
    public void onCheekThinSelected(float level) {
        mCheekThinning = level;
    }

    @Override
    public void onFilterNameSelected(String filterName) {
        mFilterName = filterName;
    }

    @Override
    public void onFilterLevelSelected(float level) {
        mFilterLevel = level;
    }

    public static class Builder {
        private int inputTextureType;
        private boolean needFaceBeauty = true;
        private EffectEnum.Effect defaultEffect;

        public Builder(Context context) {
        }

        public Builder inputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        /**
         * The SDK can draw in a context of its own; the stand-in draws nothing either way.
         */
        public Builder createEGLContext(boolean createEGLContext) {
            return this;
        }

        public Builder needReadBackImage(boolean needReadBackImage) {
            return this;
        }

        public Builder setNeedFaceBeauty(boolean needFaceBeauty) {
            this.needFaceBeauty = needFaceBeauty;
            return this;
        }

        public Builder defaultEffect(EffectEnum.Effect defaultEffect) {
            this.defaultEffect = defaultEffect;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
