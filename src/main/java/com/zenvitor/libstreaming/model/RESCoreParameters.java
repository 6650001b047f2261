package com.zenvitor.libstreaming.model;

/**
 * Working settings of one push, filled from a MediaConfig by the video core.
 */
public class RESCoreParameters {
    public int videoWidth;
    public int videoHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int videoFPS;
    public int mediacdoecAVCBitRate;
    public int encodeMode;
    public int cameraIndex;
    public boolean frontCameraRemoteMirror;
    public boolean backCameraRemoteMirror;
    public String rtmpAddr;
}
