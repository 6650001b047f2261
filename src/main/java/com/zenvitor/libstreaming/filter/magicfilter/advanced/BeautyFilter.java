package com.zenvitor.libstreaming.filter.magicfilter.advanced;

import android.content.Context;
import android.opengl.GLES20;

import com.zenvitor.libstreaming.filter.hardvideofilter.OriginalHardVideoFilter;

/**
 * Skin smoothing: each pixel is averaged with the neighbours close to it in colour, so flat skin
 * softens while edges stay sharp. With whitening on, a log curve lifts the darker tones.
 */
public class BeautyFilter extends OriginalHardVideoFilter {
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 vCamTextureCoord;\n" +
            "uniform sampler2D uCamTexture;\n" +
            "uniform highp vec2 uStep;\n" +
            "uniform float uWhiten;\n" +
            "void main(){\n" +
            "    vec3 centre = texture2D(uCamTexture, vCamTextureCoord).rgb;\n" +
            "    vec3 sum = centre;\n" +
            "    float weight = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            vec3 c = texture2D(uCamTexture, vCamTextureCoord + vec2(float(x), float(y)) * uStep).rgb;\n" +
            "            float w = 1.0 - clamp(distance(c, centre) * 4.0, 0.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weight += w;\n" +
            "        }\n" +
            "    }\n" +
            "    vec3 smoothed = sum / weight;\n" +
            "    if (uWhiten > 0.0) {\n" +
            "        smoothed = log(smoothed * uWhiten + 1.0) / log(uWhiten + 1.0);\n" +
            "    }\n" +
            "    gl_FragColor = vec4(smoothed, 1.0);\n" +
            "}";

    private final boolean whiten;

    public BeautyFilter(Context context, boolean whiten) {
        super(null, FRAGMENT_SHADER);
        this.whiten = whiten;
    }

    @Override
    public void onInit(int VWidth, int VHeight) {
        super.onInit(VWidth, VHeight);
        // Samples two pixels apart, so the 5x5 kernel spans about ten pixels.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(glProgram, "uStep"), 2f / VWidth, 2f / VHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgram, "uWhiten"), whiten ? 3f : 0f);
        GLES20.glUseProgram(0);
    }
}
