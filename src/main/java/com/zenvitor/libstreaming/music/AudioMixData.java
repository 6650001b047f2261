package com.zenvitor.libstreaming.music;

/**
 * One 16-bit PCM buffer and the weight it is mixed with.
 */
public class AudioMixData {
    private final byte[] audioData;
    private final float weight;

    public AudioMixData(byte[] audioData, float weight) {
        this.audioData = audioData;
        this.weight = weight;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public float getWeight() {
        return weight;
    }
}
