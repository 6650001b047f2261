/*
 * A mutable settings holder filled through setters. Each setter stores its value without any
 * check. Push, filter and rendering modes and both camera direction modes have setters but no
 * getters here. The defaults are a 1280×720 target, a 720×1280 encode size, a bit rate of 819,200
 * and 24 fps.
 */
package com.zenvitor.libstreaming.model;

/**
 * What the caller asks of a push. Sizes, rate and camera settings are copied into
 * RESCoreParameters when the client prepares.
 */
public class MediaConfig {
    private int pushMode;
    private int filterMode;
    private int encodeMode;
    private int renderingMode;
    /**
     * By default the target size is landscape and the encode size portrait, so width and height
     * are swapped between them.
     */
    private Size targetVideoSize = new Size(1280, 720);
    private Size encodeVideoSize = new Size(720, 1280);
    /**
     * 800 × 1024 = 819,200; the unit depends on whoever reads getBitRate.
     */
    private int bitRate = 800 * 1024;
    private int videoFPS = 24;
    private int defaultCamera;
    private boolean frontCameraRemoteMirror;
    private boolean backCameraRemoteMirror;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;

    /**
     * Returns a new instance with the defaults on each call; nothing is pooled.
     */
    public static MediaConfig obtain() {
        return new MediaConfig();
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setEncodeMode(int encodeMode) {
        this.encodeMode = encodeMode;
    }

    public int getEncodeMode() {
        return encodeMode;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setTargetVideoSize(Size targetVideoSize) {
        // The Size is stored as given, including null.
        this.targetVideoSize = targetVideoSize;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public void setEncodeVideoSize(Size encodeVideoSize) {
        this.encodeVideoSize = encodeVideoSize;
    }

    public Size getEncodeVideoSize() {
        return encodeVideoSize;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public void setFrontCameraRemoteMirror(boolean frontCameraRemoteMirror) {
        this.frontCameraRemoteMirror = frontCameraRemoteMirror;
    }

    public boolean isFrontCameraRemoteMirror() {
        return frontCameraRemoteMirror;
    }

    public void setBackCameraRemoteMirror(boolean backCameraRemoteMirror) {
        this.backCameraRemoteMirror = backCameraRemoteMirror;
    }

    public boolean isBackCameraRemoteMirror() {
        return backCameraRemoteMirror;
    }

    public void setFrontCameraDirectionMode(int frontCameraDirectionMode) {
        this.frontCameraDirectionMode = frontCameraDirectionMode;
    }

    public void setBackCameraDirectionMode(int backCameraDirectionMode) {
        this.backCameraDirectionMode = backCameraDirectionMode;
    }
}
