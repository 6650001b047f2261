/*
 * Draws textured quads for game objects. Render passes the owner's position plus the offsets to
 * the static draw, which builds a model matrix, multiplies it by the caller's view-projection
 * matrix and issues one indexed draw of the shared unit quad with the sprite's UV buffer. The two
 * scratch matrices are static and shared by every call, so draw is not reentrant and must stay on
 * one thread.
 */
package com.zenvitor.libstreaming.game.core.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.Mesh;
import com.zenvitor.libstreaming.game.core.ShaderManager;

/**
 * Draws one sprite at its game object's position plus the offsets.
 */
public class SpriteRenderer extends Component {
    /**
     * Reused by every draw so that no arrays are allocated per frame; each call overwrites their
     * contents.
     */
    private static final float[] sModelMatrix = new float[16];
    private static final float[] sMvpMatrix = new float[16];

    public Sprite sprite;
    public float offsetX;
    public float offsetY;
    public float offsetZ;

    public SpriteRenderer(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void Render(float[] vpMatrix, int frameBuffer, int frameBufferTexture) {
        draw(vpMatrix, sprite, gameObject.x + offsetX, gameObject.y + offsetY, gameObject.z + offsetZ);
    }

    /**
     * Draws the sprite centred on (x, y, z) at its weighted size, alpha-blended. Runs on the GL
     * thread only.
     */
    public static void draw(float[] vpMatrix, Sprite sprite, float x, float y, float z) {
        GLES20.glUseProgram(ShaderManager.spriteProgram);
        Matrix.setIdentityM(sModelMatrix, 0);
        Matrix.translateM(sModelMatrix, 0, x, y, z);
        // translateM and scaleM post-multiply, so the vertices are scaled first and then moved,
        // making the unit quad span weightedWidth by weightedHeight around (x, y).
        Matrix.scaleM(sModelMatrix, 0, sprite.weightedWidth, sprite.weightedHeight, 1f);
        Matrix.multiplyMM(sMvpMatrix, 0, vpMatrix, 0, sModelMatrix, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int aPosition = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_Position");
        GLES20.glEnableVertexAttribArray(aPosition);
        // Stride 12 is three floats per vertex; the stride 8 below is two floats per UV pair, as
        // Sprite's uvBuffer stores them.
        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 12, Mesh.quad.vertexBuffer);
        int aTexCoord = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_TextureCoordinates");
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 8, sprite.uvBuffer);

        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_Matrix"), 1, false, sMvpMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sprite.texture.textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_TextureUnit"), 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, Mesh.quad.indexCount, GLES20.GL_UNSIGNED_SHORT, Mesh.quad.indexBuffer);

        // Blending and both attribute arrays are switched back off so that later drawing does not
        // inherit them.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
    }
}
