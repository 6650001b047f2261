package com.faceunity.beautycontrolview;

/**
 * Stand-in for the FaceUnity beauty panel's listener: what the panel's controls set.
 */
public interface OnFaceUnityControlListener {
    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);

    void onEyeEnlargeSelected(float level);

    void onCheekThinSelected(float level);

    void onFilterNameSelected(String filterName);

    void onFilterLevelSelected(float level);
}
