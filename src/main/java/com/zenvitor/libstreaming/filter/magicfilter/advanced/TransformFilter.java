/*
 * Draws an animated colour gradient over the whole frame as a triangle fan: a centre vertex plus
 * the four corners, each with its own colour. Every 48 frames two different palette colours are
 * picked at random. The left corners fade linearly toward one and the right corners toward the
 * other, and the centre is the average of the four corners. Each onDraw steps the colours, writes
 * them into the interleaved vertex buffer and draws. The camera texture and the buffers passed to
 * onDraw are not read, so the output comes from the gradient alone.
 */
package com.zenvitor.libstreaming.filter.magicfilter.advanced;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.zenvitor.libstreaming.R;
import com.zenvitor.libstreaming.filter.hardvideofilter.OriginalHardVideoFilter;
import com.zenvitor.libstreaming.tools.GLESTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import static android.opengl.GLES20.*;

public class TransformFilter extends OriginalHardVideoFilter {
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int BYTES_PER_FLOAT = 4;
    /**
     * Bytes from one vertex to the next: (2 + 3) * 4 = 20.
     */
    private static final int STRIDE;

    /**
     * Six vertices of five floats each (x, y, r, g, b), so vertex i starts at float 5 * i and its
     * colour at 5 * i + 2.
     */
    private FloatBuffer mVertexData = null;
    private static final String U_MATRIX = "u_Matrix";
    /**
     * Filled in onInit and sent to the shader's u_Matrix uniform on every draw.
     */
    private final float[] projectionMatrix = new float[16];
    private int uMatrixLocation;
    private static final String A_POSITION = "a_Position";
    private int aPositionLocation;
    private static final String A_COLOR = "a_Color";
    private int aColorLocation;

    /**
     * Palette of target colours, each component already scaled into 0..1; it must hold at least
     * two entries for randomTwoNumber to finish.
     */
    private ArrayList<rgbColor> mSampleColor = new ArrayList<>();

    /**
     * Number of frames one fade takes; it also divides each colour difference to get the per-frame
     * step.
     */
    private int ROUND_CHANGE_FRAME = 48;
    /**
     * Frames drawn in the current fade; a new pair of targets is chosen whenever it is 0.
     */
    private int mRoundCount = 0;
    Context mContext;

    /**
     * Plain RGB holder used both for colours in 0..1 and for signed per-frame steps.
     */
    private class rgbColor {
        private float rColor = 0.0f;
        private float gColor = 0.0f;
        private float bColor = 0.0f;

        rgbColor () {
        }

        rgbColor (float rColor, float gColor, float bColor) {
            this.rColor = rColor;
            this.gColor = gColor;
            this.bColor = bColor;
        }
    }

    private rgbColor mLeftTop;
    private rgbColor mRightTop;
    private rgbColor mLeftBottom;
    private rgbColor mRightBottom;
    /**
     * Per-frame amount added to the matching corner during the current fade.
     */
    private rgbColor mLeftBottomVariance;
    private rgbColor mRightBottomVariance;
    private rgbColor mLeftTopVariance;
    private rgbColor mRightTopVariance;
    /**
     * Average of the four corners, recomputed after every step.
     */
    private rgbColor mCenter;

    public TransformFilter(Context context) {
        super(GLESTools.readShaderFromRawResource(context, R.raw.transform_vertex_shader),
                GLESTools.readShaderFromRawResource(context, R.raw.transform_fragment_shader));

        mContext = context;

        mSampleColor.add(new rgbColor(normalizeColor(0xFC), normalizeColor(0xCB), normalizeColor(0x90)));
        mSampleColor.add(new rgbColor(normalizeColor(0xD5), normalizeColor(0x7E), normalizeColor(0xEB)));
        mSampleColor.add(new rgbColor(normalizeColor(0xA6), normalizeColor(0xC0), normalizeColor(0xFE)));
        mSampleColor.add(new rgbColor(normalizeColor(0xFE), normalizeColor(0xE1), normalizeColor(0x40)));
        mSampleColor.add(new rgbColor(normalizeColor(0xFE), normalizeColor(0xF9), normalizeColor(0xD7)));
        mSampleColor.add(new rgbColor(normalizeColor(0x89), normalizeColor(0xF7), normalizeColor(0xFE)));
        mSampleColor.add(new rgbColor(normalizeColor(0x96), normalizeColor(0xFB), normalizeColor(0xC4)));
        mSampleColor.add(new rgbColor(normalizeColor(0xFF), normalizeColor(0xB1), normalizeColor(0x99)));
        mSampleColor.add(new rgbColor(normalizeColor(0xF0), normalizeColor(0x98), normalizeColor(0x19)));
        mSampleColor.add(new rgbColor(normalizeColor(0x00), normalizeColor(0xCD), normalizeColor(0xAC)));
        mSampleColor.add(new rgbColor(normalizeColor(0xFD), normalizeColor(0xD6), normalizeColor(0xBD)));
        mSampleColor.add(new rgbColor(normalizeColor(0x0A), normalizeColor(0xCF), normalizeColor(0xFE)));

        // All four corners start white, and each later step moves them toward a palette colour.
        mLeftTop = new rgbColor(normalizeColor(0xFF), normalizeColor(0xFF), normalizeColor(0xFF));
        mRightTop = new rgbColor(normalizeColor(0xFF), normalizeColor(0xFF), normalizeColor(0xFF));
        mLeftBottom = new rgbColor(normalizeColor(0xFF), normalizeColor(0xFF), normalizeColor(0xFF));
        mRightBottom = new rgbColor(normalizeColor(0xFF), normalizeColor(0xFF), normalizeColor(0xFF));
        mLeftBottomVariance = new rgbColor();
        mRightBottomVariance = new rgbColor();
        mLeftTopVariance = new rgbColor();
        mRightTopVariance = new rgbColor();
        mCenter = new rgbColor();
        // Must run before the vertex array is built so that v0 gets the average of the corners
        // rather than zero.
        computeCenterColor();

        // Triangle fan: center, then the four corners, closing on the first corner again.
        float[] MATRIX = {
                //v0
                0.0f, 0.0f,
                mCenter.rColor, mCenter.gColor, mCenter.bColor,
                //v1
                -1.0f, -1.0f,
                mLeftBottom.rColor, mLeftBottom.gColor, mLeftBottom.bColor,
                //v2
                1.0f, -1.0f,
                mRightBottom.rColor, mRightBottom.gColor, mRightBottom.bColor,
                //v3
                1.0f, 1.0f,
                mRightTop.rColor, mRightTop.gColor, mRightTop.bColor,
                //v4
                -1.0f, 1.0f,
                mLeftTop.rColor, mLeftTop.gColor, mLeftTop.bColor,
                //v5
                -1.0f, -1.0f,
                mLeftBottom.rColor, mLeftBottom.gColor, mLeftBottom.bColor
        };

        // A direct buffer in native byte order, which the GL client-side attribute pointers read.
        mVertexData = ByteBuffer.allocateDirect(MATRIX.length*BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // The relative put leaves the position at 30; updateColorGradient sets it back to 0 before
        // the first attribute pointer is taken.
        mVertexData.put(MATRIX);
    }

    @Override
    public void onInit(int VWidth, int VHeight) {
        super.onInit(VWidth, VHeight);
        glUseProgram(glProgram);
        uMatrixLocation = glGetUniformLocation(glProgram, U_MATRIX);
        aPositionLocation = glGetAttribLocation(glProgram, A_POSITION);
        aColorLocation = glGetAttribLocation(glProgram, A_COLOR);
        // With these bounds the matrix leaves x and y unchanged, so the fan's -1..1 square covers
        // the whole viewport.
        Matrix.orthoM(projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
    }

    @Override
    public void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer, boolean device) {
        glBindFramebuffer(GLES30.GL_FRAMEBUFFER, targetFrameBuffer);
        glUseProgram(glProgram);

        glActiveTexture(GLES30.GL_TEXTURE0);

        glUniformMatrix4fv(uMatrixLocation, 1, false, projectionMatrix, 0);
        // Runs before the attribute pointers are set, because it refreshes the colours and resets
        // the buffer position to 0 for the position pointer.
        updateColorGradient();

        glVertexAttribPointer(aPositionLocation, POSITION_COMPONENT_COUNT,
                GLES30.GL_FLOAT, false, STRIDE, mVertexData);
        glEnableVertexAttribArray(aPositionLocation);

        // A client-side pointer starts at the buffer's current position, so moving to float 2
        // makes the colour attribute begin at v0's red value.
        mVertexData.position(POSITION_COMPONENT_COUNT);
        glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_COUNT,
                GLES30.GL_FLOAT, false, STRIDE, mVertexData);
        glEnableVertexAttribArray(aColorLocation);

        glClear(GLES30.GL_COLOR_BUFFER_BIT);
        // Six fan vertices give four triangles around the centre, and the repeated v1 closes the
        // square.
        glDrawArrays(GLES30.GL_TRIANGLE_FAN, 0, 6);

        glFinish();
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aColorLocation);

        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        glUseProgram(0);
        glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    private void updateColorGradient() {
        // Start of a fade: compute the steps that carry each corner from its current colour to its
        // new target in 48 frames.
        if(mRoundCount == 0) {
            // The two values returned are distinct indices into the palette; -1 is never drawn, so
            // neither argument excludes a value.
            Set<Integer> mRandomSet = randomTwoNumber(mSampleColor.size(), -1, -1);
            Iterator<Integer> iter = mRandomSet.iterator();
            Integer tmpIndex = iter.next();
            // Both left corners get the same target, and they start equal, so they always hold the
            // same colour; the same holds for the right corners.
            computeColorDifference(mLeftBottomVariance, mLeftBottom, mSampleColor.get(tmpIndex));
            computeColorDifference(mLeftTopVariance, mLeftTop, mSampleColor.get(tmpIndex));
            tmpIndex = iter.next();
            computeColorDifference(mRightBottomVariance, mRightBottom, mSampleColor.get(tmpIndex));
            computeColorDifference(mRightTopVariance, mRightTop, mSampleColor.get(tmpIndex));
        }
        // Incremented before the step, so the reset to 0 below happens after exactly 48 steps.
        mRoundCount++;

        computeCornerColor(mLeftTop, mLeftTopVariance);
        computeCornerColor(mLeftBottom, mLeftBottomVariance);
        computeCornerColor(mRightTop, mRightTopVariance);
        computeCornerColor(mRightBottom, mRightBottomVariance);
        computeCenterColor();

        updateVertexData();

        // After 48 steps each corner has reached its target, apart from float rounding, and the
        // next frame picks new targets.
        if(mRoundCount >= ROUND_CHANGE_FRAME)
            mRoundCount = 0;

        // Also undoes the position of 2 that the previous onDraw left for the colour pointer.
        mVertexData.position(0);
    }

    private void computeCenterColor() {
        // Example: left corners at 1.0 red and right corners at 0.0 red give a centre red of 0.5.
        mCenter.rColor = (mLeftTop.rColor + mLeftBottom.rColor + mRightTop.rColor + mRightBottom.rColor) / 4.0f;
        mCenter.gColor = (mLeftTop.gColor + mLeftBottom.gColor + mRightTop.gColor + mRightBottom.gColor) / 4.0f;
        mCenter.bColor = (mLeftTop.bColor + mLeftBottom.bColor + mRightTop.bColor + mRightBottom.bColor) / 4.0f;
    }

    private void computeColorDifference(rgbColor targetColgbColor, rgbColor srcColor, rgbColor destColor) {
        // Example: going from white (1.0) to a component of 0x00 gives (0 - 1) / 48 ≈ -0.0208 per
        // frame.
        targetColgbColor.rColor = (destColor.rColor - srcColor.rColor) / ROUND_CHANGE_FRAME;
        targetColgbColor.gColor= (destColor.gColor - srcColor.gColor) / ROUND_CHANGE_FRAME;
        targetColgbColor.bColor = (destColor.bColor - srcColor.bColor) / ROUND_CHANGE_FRAME;
    }

    private void computeCornerColor(rgbColor targetColor, rgbColor varianceColor) {
            // Adds one frame's step in place; applying it 48 times covers the full difference.
            targetColor.rColor = targetColor.rColor + varianceColor.rColor;
            targetColor.gColor = targetColor.gColor + varianceColor.gColor;
            targetColor.bColor = targetColor.bColor + varianceColor.bColor;
    }

    private void updateVertexData() {
        // Absolute puts at 5 * i + 2 .. 5 * i + 4 overwrite only the colour floats and leave
        // positions and the buffer position alone.
        mVertexData.put(2, mCenter.rColor);
        mVertexData.put(3, mCenter.gColor);
        mVertexData.put(4, mCenter.bColor);

        mVertexData.put(7, mLeftBottom.rColor);
        mVertexData.put(8, mLeftBottom.gColor);
        mVertexData.put(9, mLeftBottom.bColor);

        mVertexData.put(12, mRightBottom.rColor);
        mVertexData.put(13, mRightBottom.gColor);
        mVertexData.put(14, mRightBottom.bColor);

        mVertexData.put(17, mRightTop.rColor);
        mVertexData.put(18, mRightTop.gColor);
        mVertexData.put(19, mRightTop.bColor);

        mVertexData.put(22, mLeftTop.rColor);
        mVertexData.put(23, mLeftTop.gColor);
        mVertexData.put(24, mLeftTop.bColor);

        // v5 repeats v1's colour so the closing edge of the fan matches the bottom-left corner.
        mVertexData.put(27, mLeftBottom.rColor);
        mVertexData.put(28, mLeftBottom.gColor);
        mVertexData.put(29, mLeftBottom.bColor);
    }

    private Set<Integer> randomTwoNumber(int maxValue, int unExpectedVA, int unExpectedVB) {
        Set<Integer> result = new HashSet<>();
        // Loops until it holds two different values, so maxValue must be at least 2 or the loop
        // never ends.
        while(result.size() < 2) {
            int randomVlaue = new Random().nextInt(maxValue);
            if(randomVlaue == unExpectedVA && randomVlaue == unExpectedVB)
                continue;
            else
                result.add(randomVlaue);
        }

        return result;
    }

    private float normalizeColor(int origin) {
        // Maps a byte component 0..255 to 0..1, for example 0xFF to 1.0.
        return ((float)origin) / 255.0f;
    }

    static {
        // Set in the static initializer, after the three constants above are defined.
        STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * BYTES_PER_FLOAT;
    }
}
