/*
 * Wraps one asset audio file as a mixing source. prepare opens the asset named by setFileName,
 * builds an AudioDecoder on it and starts decoding. The inner listener sets hasData once data is
 * ready. When decoding finishes, it either stops the source or restarts the decoder, depending on
 * mixType. start and stop only toggle the flag that isMixing reports, and callers pull decoded
 * bytes through getAudioData. release sets the RELEASE status before calling reset, so reset keeps
 * that status.
 */
package com.zenvitor.libstreaming.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

public class AudioMixController {

    /**
     * Read only by the listener's onDataFinish to choose between stopping and restarting decoding.
     */
    public static class MixType {
        public static final int SINGLE = 0;// 单次
        public static final int LOOP = 1;// 循环
    }

    public static class Status {
        public static final int PREPARE = 0;
        public static final int START = 1;
        public static final int STOP = 2;
        public static final int RELEASE = 3;
    }

    /**
     * Opened in prepare; closed and set to null in reset.
     */
    private AssetFileDescriptor assetFileDescriptor;
    private AudioDecoder audioDecoder;

    private boolean playOutLocal = false;
    private boolean isStart = false;
    private boolean isRelease = false;
    private int mixType = MixType.SINGLE;
    private float mixWeight = 0.5f;
    /**
     * Set by the listener's onDataReady; cleared by reset or when a single-play source finishes.
     */
    private boolean hasData = false;
    private Context ctx = null;
    private int status = Status.PREPARE;

    private String assetFileName = null;

    public AudioMixController(Context ctx) {
        this.ctx = ctx;
    }

    public void setFileName(String fileName) {
        this.assetFileName = fileName;
    }

    public String getFileName() {
        return assetFileName;
    }

    public void setMixType(int mixType) {
        this.mixType = mixType;
    }

    public int getMixType() {
        return mixType;
    }

    public void setPlayOutLocal(boolean playOutLocal) {
        this.playOutLocal = playOutLocal;
    }

    public boolean getPlayOutLocal() {
        return this.playOutLocal;
    }

    public void setMixWeight(float mixWeight) {
        this.mixWeight = mixWeight;
    }

    public float getMixWeight() {
        return this.mixWeight;
    }

    public boolean isMixing() {
        return isStart;
    }

    /**
     * Returns null before prepare has built a decoder and after release; otherwise passes
     * maxUnitCnt straight to the decoder.
     */
    public byte[] getAudioData(int maxUnitCnt) {
        if (audioDecoder == null) return null;
        return audioDecoder.getAudioBuffer(maxUnitCnt);
    }

    public boolean getHasData() {
        return hasData;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setFileName must come first. Any exception from opening the asset or building the decoder is
     * caught and reported as false, and fields assigned before the failure keep their values.
     */
    public boolean prepare() {
        try {
            AssetManager assetManager = ctx.getAssets();
            assetFileDescriptor = assetManager.openFd(assetFileName);
            audioDecoder = AudioDecoder.createDefaultDecoder(assetFileDescriptor, 16);
            audioDecoder.setOnAudioDecoderListener(listener);
            if (null != audioDecoder)
                audioDecoder.startDecode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decoding already began in prepare, so this only sets the flag reported by isMixing.
     */
    public boolean start() {
        isStart = true;
        return true;
    }

    public void stop() {
        isStart = false;
    }

    /**
     * Restores the default settings but keeps the decoder object, resetting it with false; a
     * RELEASE status is left unchanged.
     */
    public void reset() {
        if (status != Status.RELEASE) status = Status.PREPARE;

        isStart = false;
        assetFileName = null;
        playOutLocal = false;
        hasData = false;
        mixType = 0;
        mixWeight = 0.5f;
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (Exception e) {
            }
            assetFileDescriptor = null;
        }

        if (audioDecoder != null) {
            audioDecoder.reset(false);
        }
    }

    public void release() {
        // Marks the status and closes the file descriptor and the decoder.
        status = Status.RELEASE;
        // Runs after the status is set, so reset leaves it as RELEASE; clearing the decoder
        // afterwards makes getAudioData return null.
        reset();
        audioDecoder = null;
    }

    private AudioDecoder.OnAudioDecoderListener listener = new AudioDecoder.OnAudioDecoderListener() {

        @Override
        public void onDecode(byte[] audioData, double pts) {
        }

        @Override
        public void onDataReady() {
            hasData = true;
        }

        @Override
        public void onDataFinish() {
            // Single play ends the source: mixing stops and hasData drops, so no more data is
            // reported.
            if(mixType == MixType.SINGLE){
                stop();
                hasData = false;
            }else if(mixType == MixType.LOOP){
                // Loop play rewinds the decoder with reset(true) and decodes the file again.
                audioDecoder.reset(true);
                audioDecoder.startDecode();
            }
        }
    };

}
