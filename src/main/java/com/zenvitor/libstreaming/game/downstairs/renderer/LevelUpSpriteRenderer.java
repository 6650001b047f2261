/*
 * Shows a level-up sprite for about one second after startLevelUpAnimation and lifts the owning
 * game object while it plays. Update drives both the lift and the end of the animation. Render
 * draws one textured quad with the shared sprite shader, but only while the animation is active,
 * so nothing is drawn before the first start or after the second has passed.
 */
package com.zenvitor.libstreaming.game.downstairs.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.Mesh;
import com.zenvitor.libstreaming.game.core.ShaderManager;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.downstairs.Constants;

/**
 * 升级动画渲染组件
 */
public class LevelUpSpriteRenderer extends Component {

    private Sprite mSprite;
    // 模型矩阵
    private final float[] mModelMatrix = new float[16];
    // 旋转操作的矩阵
    private final float[] mRotateMatrix = new float[16];

    private boolean isAnimation;
    // 以秒为单位
    private final float DEFAULT_TOTAL_ANIMATION_TIME = 1.f;
    /**
     * Reset to zero right after each check in Update, so it only ever holds the current frame's
     * deltaTime.
     */
    private float mAnimationSingleTime;
    /**
     * Total time since the start; the animation ends once this passes one second.
     */
    private float mAnimationDurationTime;

    public LevelUpSpriteRenderer(Sprite sprite) {
        mSprite = sprite;
    }

    /**
     * Calling this while the animation is running resets both timers, so the one-second window
     * starts over.
     */
    public void startLevelUpAnimation() {
        isAnimation = true;
        mAnimationSingleTime = 0;
        mAnimationDurationTime = 0;
    }

    @Override
    public void Update(float deltaTime) {
        if (isAnimation) {
            mAnimationSingleTime += deltaTime;
            mAnimationDurationTime += deltaTime;
            if (mAnimationSingleTime < Constants.LEVEL_UP_ANIMATION_TIME) {
                // Moves the object itself 1.5 units on each frame whose deltaTime alone is below
                // LEVEL_UP_ANIMATION_TIME, and y is not put back afterwards. At 60 frames per
                // second that is about 90 units over the second.
                gameObject.y += 1.5F;
                mAnimationSingleTime = 0;
            }

            if (mAnimationDurationTime > DEFAULT_TOTAL_ANIMATION_TIME) {
                mAnimationDurationTime = 0;
                isAnimation = false;
            }
        }
    }

    @Override
    public void Render(float[] view, int width, int height) {
        if (!isAnimation) return;

        // The program must be in use before its attribute and uniform locations are queried and
        // set below.
        GLES20.glUseProgram(ShaderManager.spriteProgram);
        Matrix.setIdentityM(mModelMatrix, 0);
        // Translates to the object's position first, then scales by the sprite size times its
        // weight. For example, width 200 and weighted 0.5 give a factor of 100 on X.
        Matrix.translateM(mModelMatrix, 0, gameObject.x, gameObject.y, gameObject.z);
        Matrix.scaleM(mModelMatrix, 0, mSprite.width * mSprite.weighted, mSprite.height * mSprite.weighted, 1);
        // 获取一个单位矩阵，作为旋转矩阵
        Matrix.setIdentityM(mRotateMatrix, 0);
        Matrix.scaleM(mModelMatrix, 0, 1.f, 1f, 1);

        float[] outMatrix = new float[16];
        // 算相乘的结果会给outMatrix
        Matrix.multiplyMM(outMatrix, 0, view, 0, mModelMatrix, 0);


        // 启用 Alpha 混合
        GLES20.glEnable(GLES20.GL_BLEND);
        // Alpha blending lets transparent pixels show what is behind. It is switched off again
        // after the draw, so later renderers start without it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 2. 绑定顶点坐标data
        int positionHandle = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_Position");

        GLES20.glEnableVertexAttribArray(positionHandle);


        // Three floats per vertex, so the stride is 3 × 4 bytes; the UV stream below uses 2 × 4.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
                3 * 4, Mesh.quad.vertexBuffer);
        // 3. 绑定纹理data，
        int uvHandle = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_TextureCoordinates");
        GLES20.glEnableVertexAttribArray(uvHandle);
        GLES20.glVertexAttribPointer(uvHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mSprite.uvBuffer);


        // 4. 绑定矩阵文件
        int uMatrixLocation = GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_Matrix");
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, outMatrix, 0);
        // 5. 绑定纹理 id
        int textureUniformHandle = GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_TextureUnit");
        // 激活纹理单元
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定纹理到这个单元
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mSprite.texture.textureId);
        // 把选定的纹理单元传递到片段着色器中的u_TextureUnit
        GLES20.glUniform1i(textureUniformHandle, 0);


        // Draws the shared quad's indexed triangles using the bindings set above.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, Mesh.quad.indexCount, GLES20.GL_UNSIGNED_SHORT, Mesh.quad.indexBuffer);

        // 关闭 Alpha 混合
        GLES20.glDisable(GLES20.GL_BLEND);
        // Disabled after the draw so these arrays are not left enabled for the next renderer.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(uvHandle);
    }
}
