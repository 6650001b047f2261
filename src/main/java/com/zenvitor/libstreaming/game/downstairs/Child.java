/*
 * Simulates one character per frame. Update applies gravity and keeps or drops the character's
 * footing on its current stair. It then sweeps the fall path against the registered stairs to land
 * or bounce, checks overlap with active spikes, steps the animation, moves the object and clamps
 * it to the play area. The owning game object supplies sprites, stairs, spikes and the listener
 * before frames run. Render draws the current body frame and, if enabled, an accessory frame on
 * the same quad with the same matrix. Collision uses a box a quarter sprite width to each side of
 * x and half the sprite height above and below y.
 */
package com.zenvitor.libstreaming.game.downstairs;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Mesh;
import com.zenvitor.libstreaming.game.core.Physics;
import com.zenvitor.libstreaming.game.core.ShaderManager;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.downstairs.renderer.SpikeSpriteRenderer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class Child extends Component {

    /**
     * Reused by every Render call; mRotateMatrix is reset to identity each frame and only rotated
     * once the game is over.
     */
    private final float[] mModelMatrix = new float[16];
    private final float[] mRotateMatrix = new float[16];

    /**
     * Spin angle in degrees for the game-over tumble, advanced by 30 per rendered frame and
     * wrapped at 360.
     */
    private float mFlyRotate = 0f;
    /**
     * mVy is a speed in units per second and is scaled by elapsedSec. mVx is a per-frame
     * displacement added to x as is, and onHorizontalCheck zeroes it after each Update, so it only
     * holds input and stair drift gathered since the last frame.
     */
    private float mVy = 0f;
    private float mVx = 0f;

    /**
     * mAnimationIndex is shared by the body and accessory frame arrays, so both advance together.
     */
    private float mAnimationSec = 0f;
    private int mAnimationIndex = 0;

    /**
     * Time spent in the hurt state; isHurt clears once this passes CHILD_DURING_HURT_SEC.
     */
    private float mHurtAnimationSec = 0f;

    private boolean isHurt;
    private boolean isGameOver;

    /**
     * Current body frame; its size also defines the collision box, so it must be set through
     * setSprites before the first Update or Render.
     */
    private Sprite mMe;
    private Sprite[] mMeStandSprites;
    private Sprite[] mMeFallingSprites;

    private Sprite[] mMeHurtStandSprites;
    private Sprite[] mMeHurtFallingSprites;

    private Sprite mAccessories;
    private Sprite[] mAccessoriesStandSprites;
    private Sprite[] mAccessoriesFallingSprites;

    private boolean hasAccessories;

    /**
     * Created lazily by addStairs and addSpike; while null, that kind of collision check is
     * skipped.
     */
    private ArrayList<StairGameObject> mStairGameObjects;
    private ArrayList<SpikeSpriteRenderer> mSpikeSpriteRenderers;

    /**
     * Non-null only while the status is STAND; leave and the step-type check in Update clear it.
     */
    private StairGameObject mStandStairGameObject;


    /**
     * Starts as FALLING so the first frame sweeps against the stairs.
     */
    private @ChildMovingStatus
    int mMovingStatus = ChildMovingStatus.FALLING;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildMovingStatus {
        //站立在楼梯上
        int STAND = 0;
        //掉落状态
        int FALLING = 1;
    }

    /**
     * Result of the fall sweep for one stair. CROSS means the feet path passes the stair's top
     * either where it is now or where it will be after this frame's movement. PREDICTED_CROSS
     * means the path lies between those two tops, as when a stair rises past the feet.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StairCrossType {
        int NONE = 0;
        int CROSS = 1;
        int PREDICTED_CROSS = 2;
    }


    /**
     * When false, Render mirrors the sprite horizontally.
     */
    private boolean isPositiveForward;

    private ChildGameObject.ChildListener mListener;


    @Override
    public void Start() {
        super.Start();
    }

    @Override
    public void Stop() {
        super.Stop();
    }

    @Override
    public void OnCreate(GameObject object) {
        super.OnCreate(object);

        // Spawn point; the stairs are expected below it.
        gameObject.x = 0;
        gameObject.y = 50f;
    }

    /**
     * The box is half the sprite width wide. For example, with weightedWidth 40 and x 0, left is
     * -10 and right is 10.
     */
    private float getChildLeft() {
        return gameObject.x - mMe.weightedWidth / 4;
    }

    private float getChildRight() {
        return gameObject.x + mMe.weightedWidth / 4;
    }

    private float getChildTop() {
        return gameObject.y + mMe.weightedHeight / 2;
    }

    private float getChildBottom() {
        return gameObject.y - mMe.weightedHeight / 2;
    }

    private float getStairLeft(StairGameObject stairGameObject) {
        return stairGameObject.x + stairGameObject.getSpriteRender().offsetX
                - stairGameObject.getSpriteRender().sprite.weightedWidth / 2f;
    }

    private float getStairRight(StairGameObject stairGameObject) {
        return stairGameObject.x + stairGameObject.getSpriteRender().offsetX
                + stairGameObject.getSpriteRender().sprite.weightedWidth / 2f;
    }

    /**
     * The top sits 4 units below the sprite's upper edge, so standOn places the feet that far
     * inside the stair sprite.
     */
    private float getStairTop(StairGameObject stairGameObject) {
        return stairGameObject.y + stairGameObject.getSpriteRender().offsetY
                + stairGameObject.getSpriteRender().sprite.weightedHeight / 2f - 4f;
    }

    /**
     * NaN coordinates report a fall-out first. The clamp tests the quarter-width box but recenters
     * by half a width: with an edge of 100 and a width of 40, x above 90 is set to 80. Zeroing mVx
     * at the end makes each setMoving nudge last one frame only.
     */
    private void onHorizontalCheck() {
        if (Float.isNaN(gameObject.x) && !isGameOver && mListener != null) {
            //已经飞出左右边界
            mListener.onFallingOut();
        }

        //界面边界检测
        if (getChildRight() > Constants.GAME_HORIZONTAL_EDGE) {
            gameObject.x = Constants.GAME_HORIZONTAL_EDGE - mMe.weightedWidth / 2f;
        } else if (getChildLeft() < -1 * Constants.GAME_HORIZONTAL_EDGE) {
            gameObject.x = -1 * Constants.GAME_HORIZONTAL_EDGE + mMe.weightedWidth / 2f;
        }

        mVx = 0f;
    }

    /**
     * Frames are chosen by hurt state and by mVy being exactly 0, which standOnStair sets, so
     * standing shows the stand frames. The index wraps against the body array's length. For
     * example, index 2 in a 3-frame falling set becomes 3, which is at least the length of a
     * 2-frame stand set, so it wraps to 0.
     */
    private void onAnimationSpriteCheck(float elapsedSec) {
        mAnimationSec += elapsedSec;

        if (isHurt) {
            mHurtAnimationSec += elapsedSec;
            if (mHurtAnimationSec > Constants.CHILD_DURING_HURT_SEC) {
                mHurtAnimationSec = 0f;
                isHurt = false;
            }
        }

        if (mAnimationSec > Constants.CHILD_ANIMATION_SEC) {
            mAnimationSec = 0f;

            Sprite[] meSprites;
            if (isHurt) {
                if (mVy == 0) {
                    meSprites = mMeHurtStandSprites;
                } else {
                    meSprites = mMeHurtFallingSprites;
                }
            } else {
                if (mVy == 0) {
                    meSprites = mMeStandSprites;
                } else {
                    meSprites = mMeFallingSprites;
                }
            }

            Sprite[] accessoriesSprites;
            if (mVy == 0) {
                accessoriesSprites = mAccessoriesStandSprites;
            } else {
                accessoriesSprites = mAccessoriesFallingSprites;
            }

            mAnimationIndex++;
            if (mAnimationIndex >= meSprites.length) {
                mAnimationIndex = 0;
            }
            mMe = meSprites[mAnimationIndex];
            // Accessory frames change only when their array is long enough for the current index;
            // otherwise the previous accessory frame stays.
            if (hasAccessories && accessoriesSprites != null && accessoriesSprites.length > mAnimationIndex) {
                mAccessories = accessoriesSprites[mAnimationIndex];
            }
        }
    }

    /**
     * Above 180 the vertical speed is reflected, the character is pushed back to 179 and loses its
     * stair, and a spike touch is reported. Below -250 a fall-out is reported on every frame it
     * stays there.
     */
    private void onVerticalCheck() {
        if (Float.isNaN(gameObject.y) && !isGameOver && mListener != null) {
            //已经飞出上下边界
            mListener.onFallingOut();
        }

        if (gameObject.y > 180f) {
            mVy *= -1;
            gameObject.y = 179f;
            leave(mStandStairGameObject);
            if (!isGameOver && mListener != null) {
                mListener.onTouchSpike();
            }
        } else if (gameObject.y < -250f) {
            if (!isGameOver && mListener != null) {
                mListener.onFallingOut();
            }
        }
    }

    /**
     * Marks the stair with step type 2, which the fall sweep skips, so a stair once left is not
     * landed on again.
     */
    private void leave(StairGameObject stairGameObject) {
        if (stairGameObject != null) {
            stairGameObject.setStepType(2);
        }

        setChildMovingStatus(ChildMovingStatus.FALLING);
        mStandStairGameObject = null;
    }

    private void setChildMovingStatus(@ChildMovingStatus int status) {
        mMovingStatus = status;
    }

    private
    @ChildMovingStatus
    int getChildMovingStatus() {
        return mMovingStatus;
    }

    /**
     * Runs on landing and again on every standing frame. It re-snaps y to the stair top, cancels
     * the gravity added at the start of Update by zeroing mVy, and adds the stair's horizontal
     * movement to mVx so the character rides along with it.
     */
    private void standOnStair(StairGameObject stairGameObject, float elapsedSec) {
        mStandStairGameObject = stairGameObject;
        mStandStairGameObject.setStepType(1);
        setChildMovingStatus(ChildMovingStatus.STAND);
        standOn(getStairTop(mStandStairGameObject));
        mVy = 0f;
        mVx += mStandStairGameObject.getMovingHorizontal(elapsedSec);
    }

    /**
     * Puts the bottom of the collision box at y.
     */
    private void standOn(float y) {
        gameObject.y = y + mMe.weightedHeight / 2;
    }

    @Override
    public void Update(float elapsedSec) {
        StairGameObject stairGameObject = null;
        @StairCrossType
        int stairCrossType = StairCrossType.NONE;
        //本帧内在弹起前已下落的时间
        float et = 0f;

        //重力加速度
        mVy -= 600f * elapsedSec;

        //针对当前落在楼梯上的情况判断
        if (getChildMovingStatus() == ChildMovingStatus.STAND && mStandStairGameObject != null) {
            // While standing, horizontal overlap with the stair keeps the footing. Step type 2,
            // set by leave or by the sweep, turns the character to falling without calling leave.
            StairGameObject object = mStandStairGameObject;
            float stairLeft = getStairLeft(object);
            float stairRight = getStairRight(object);

            if (object.getStepType() == 1) {
                if (getChildRight() > stairLeft && getChildLeft() < stairRight) {
                    standOnStair(object, elapsedSec);
                } else {
                    //不在当前这个楼梯上了
                    leave(object);
                }
            } else if (object.getStepType() == 2) {
                //所站楼梯已被离开，转为掉落
                mStandStairGameObject = null;
                setChildMovingStatus(ChildMovingStatus.FALLING);
            }
        }

        //针对当前掉落情况下楼梯碰撞判断
        if (getChildMovingStatus() == ChildMovingStatus.FALLING && mStairGameObjects != null) {
            // The sweep segment runs from the feet now to the feet after this frame. M and B are
            // the slope and intercept of that line. When startX equals endX the slope is not
            // finite, so M1 and M2 fall back to startX.
            float startX = gameObject.x;
            float startY = getChildBottom();
            float endX = gameObject.x + mVx;
            float endY = getChildBottom() + mVy * elapsedSec;

            float M = (startY - endY) / (startX - endX);
            float B = startY - M * startX;

            for (int i = 0; i < mStairGameObjects.size(); i++) {
                stairGameObject = mStairGameObjects.get(i);
                if (stairGameObject == null || stairGameObject.getStepType() == 2) {
                    continue;
                }

                // A stair whose top is already above the feet has been passed; it is marked 2 and
                // skipped from then on.
                float top = getStairTop(stairGameObject);
                if (startY < top) {
                    stairGameObject.setStepType(2);
                    continue;
                }

                float stairLeft = getStairLeft(stairGameObject);
                float stairRight = getStairRight(stairGameObject);

                // The distances are the stair's own movement this frame; stairLeft1, stairRight1
                // and top1 give its position after that movement.
                float distanceX = stairGameObject.getMovingHorizontal(elapsedSec);
                float distanceY = stairGameObject.getMovingVertical(elapsedSec);

                float stairLeft1 = stairLeft + distanceX;
                float stairRight1 = stairRight + distanceX;
                float top1 = top + distanceY;

                // M1 and M2 are the x values where the path meets the current top and the moved
                // top. For a start of (0,100) and an end of (10,80): M is -2 and B is 100, so a
                // top of 90 gives M1 = (90-100)/-2 = 5.
                float M1 = (startX == endX) ? (startX) : ((top - B) / M);
                float M2 = (startX == endX) ? (startX) : ((top1 - B) / M);

                if (
                        (((M1 + mMe.weightedWidth / 4 > stairLeft && M1 - mMe.weightedWidth / 4 < stairRight) && (startY >= top && endY < top))
                                || ((M2 + mMe.weightedWidth / 4 > stairLeft1 && M2 - mMe.weightedWidth / 4 < stairRight1) && (startY >= top1 && endY < top1))
                        )
                        ) {
                    stairCrossType = StairCrossType.CROSS;
                } else if (
                        (((M1 + mMe.weightedWidth / 4 > stairLeft && M1 - mMe.weightedWidth / 4 < stairRight) || (M2 + mMe.weightedWidth / 4 > stairLeft1 && M2 - mMe.weightedWidth / 4 < stairRight1))
                                && (startY >= top && endY >= top && startY < top1 && endY < top1))
                        ) {
                    stairCrossType = StairCrossType.PREDICTED_CROSS;
                }

                // Stair type 1 and any type other than 2 both make the character stand; type 1
                // also starts the stair's one-shot animation. Type 2 bounces the character
                // instead: it is placed at M1 on the moved top and given an upward speed of 250.
                if (stairCrossType == StairCrossType.CROSS || stairCrossType == StairCrossType.PREDICTED_CROSS) {
                    int downstairType = stairGameObject.getStairType();
                    if (downstairType == 1) {
                        standOnStair(stairGameObject, elapsedSec);
                        stairGameObject.setOnceAnimationStart();
                    } else if (downstairType == 2) {
                        stairGameObject.setOnceAnimationStart();

                        //落到越过此台阶的时间
                        float sqrtT = (float) Math.sqrt(Math.pow(-mVy, 2) - (endY - startY) * 2400f);
                        if (!Float.isNaN(sqrtT)) {
                            float t = (-(-mVy) + sqrtT) / 1200f;
                            if (t < 0 || t > elapsedSec) {
                                t = 0f;
                            }
                            et = t;
                        }

                        gameObject.x = M1;
                        standOn(top1);
                        mVy = 250f;
                    } else {
                        standOnStair(stairGameObject, elapsedSec);
                    }

                    if (mListener != null) {
                        mListener.onStair(downstairType);
                    }
                    // Only the first stair hit in list order is handled each frame.
                    break;
                }
            }
        }

        //针对当前出现尖刺后碰撞判断
        if (mSpikeSpriteRenderers != null) {
            // Only spikes with status 2 or 3 hurt. The isAttackedChild flag limits each spike to
            // one hit, and a hit also drops the current stair.
            for (SpikeSpriteRenderer spriteRenderer : mSpikeSpriteRenderers) {
                if (spriteRenderer.getStatus() == 2
                        || spriteRenderer.getStatus() == 3) {
                    if (spriteRenderer.isAttackedChild()) {
                        continue;
                    }
                    float spikeLeft = spriteRenderer.gameObject.x + spriteRenderer.offsetX - spriteRenderer.sprite.weightedWidth / 2f;
                    float spikeRight = spriteRenderer.gameObject.x + spriteRenderer.offsetX + spriteRenderer.sprite.weightedWidth / 2f;
                    float spikeTop = spriteRenderer.gameObject.y + spriteRenderer.offsetY + spriteRenderer.sprite.weightedHeight / 2f;
                    float spikeBottom = spriteRenderer.gameObject.y + spriteRenderer.offsetY - spriteRenderer.sprite.weightedHeight / 2f;

                    if (Physics.AABBvsAABB(getChildLeft(), getChildTop(), getChildRight(), getChildBottom(),
                            spikeLeft, spikeTop, spikeRight, spikeBottom)) {
                        if (mListener != null) {
                            mListener.onTouchSpike();
                        }
                        leave(mStandStairGameObject);
                        spriteRenderer.setAttackedChild(true);
                    }
                }
            }
        }

        //子图动画逐个播放
        onAnimationSpriteCheck(elapsedSec);

        //定位主角位置参数改变（通过上述规则计算出实际和下一时刻的评测）
        gameObject.x += mVx;
        // et is subtracted so that after a bounce the new upward speed moves the character only
        // for the rest of the frame.
        gameObject.y += mVy * ((elapsedSec - et));

        //任何情况都纠偏下（预防疯跑）
        onHorizontalCheck();
        onVerticalCheck();
    }

    @Override
    public void Render(float[] vpMatrix, int x, int y) {
        GLES20.glUseProgram(ShaderManager.spriteProgram);

        Matrix.setIdentityM(mModelMatrix, 0);

        Matrix.translateM(mModelMatrix, 0, gameObject.x, gameObject.y, gameObject.z);
        // Scales the unit quad to the sprite's weighted size; the next scale mirrors it when
        // facing the negative direction.
        Matrix.scaleM(mModelMatrix, 0, mMe.width * mMe.weighted, mMe.height * mMe.weighted, 1.0f);

        Matrix.setIdentityM(mRotateMatrix, 0);

        Matrix.scaleM(mModelMatrix, 0, isPositiveForward ? 1 : -1f, 1.0f, 1.0f);

        // After game over, a rotation about z is combined with an orthographic projection sized to
        // the sprite's aspect ratio h and applied after the model transform.
        if (isGameOver) {
            float[] projectMatrix = new float[16];
            mFlyRotate = (mFlyRotate + 30) % 360f;
            Matrix.rotateM(mRotateMatrix, 0, mFlyRotate, 0f, 0f, 1f);
            float h = (float) mMe.height / mMe.width;
            Matrix.orthoM(projectMatrix, 0, -1, 1, -h, h, 1, 20);
            Matrix.multiplyMM(mRotateMatrix, 0, projectMatrix, 0, mRotateMatrix, 0);
            Matrix.multiplyMM(mModelMatrix, 0, mModelMatrix, 0, mRotateMatrix, 0);
        }

        final float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mModelMatrix, 0);

        // Alpha blending lets transparent texels show what is behind them.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The quad positions are 3 floats (12 bytes) per vertex, and the texture coordinates are 2
        // floats (8 bytes) per vertex.
        int aPosition = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_Position");
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false,
                12, Mesh.quad.vertexBuffer);

        int aTextcoordinate = GLES20.glGetAttribLocation(ShaderManager.spriteProgram, "a_TextureCoordinates");
        GLES20.glEnableVertexAttribArray(aTextcoordinate);
        GLES20.glVertexAttribPointer(aTextcoordinate, 2, GLES20.GL_FLOAT, false,
                8, mMe.uvBuffer);

        int uMatrix = GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_Matrix");
        GLES20.glUniformMatrix4fv(uMatrix, 1, false, mvpMatrix, 0);

        int uTextureUnit = GLES20.glGetUniformLocation(ShaderManager.spriteProgram, "u_TextureUnit");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMe.texture.textureId);
        GLES20.glUniform1i(uTextureUnit, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, Mesh.quad.indexCount, GLES20.GL_UNSIGNED_SHORT, Mesh.quad.indexBuffer);

        // The accessory reuses the quad and matrix on texture unit 1, and is drawn after the body
        // so it lands on top.
        if (hasAccessories && mAccessories != null) {
            GLES20.glEnableVertexAttribArray(aTextcoordinate);
            GLES20.glVertexAttribPointer(aTextcoordinate, 2, GLES20.GL_FLOAT, false,
                    8, mAccessories.uvBuffer);

            GLES20.glUniformMatrix4fv(uMatrix, 1, false, mvpMatrix, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mAccessories.texture.textureId);
            GLES20.glUniform1i(uTextureUnit, 1);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, Mesh.quad.indexCount, GLES20.GL_UNSIGNED_SHORT, Mesh.quad.indexBuffer);
        }

        // Turns off the blend and vertex attribute state enabled above.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextcoordinate);
    }

    /**
     * The first stand frame becomes mMe; an empty stand array leaves mMe unchanged.
     */
    void setSprites(Sprite[] standSprites, Sprite[] fallingSprites, Sprite[] hurtStandSprites, Sprite[] hurtFallingSprites) {
        mMeStandSprites = standSprites;
        mMeFallingSprites = fallingSprites;

        mMeHurtStandSprites = hurtStandSprites;
        mMeHurtFallingSprites = hurtFallingSprites;

        if (standSprites.length > 0) {
            mMe = standSprites[0];
        }
    }

    void setAccessoriesSprites(Sprite[] accessoriesStandSprites, Sprite[] accessoriesFallingSprites) {
        mAccessoriesStandSprites = accessoriesStandSprites;
        mAccessoriesFallingSprites = accessoriesFallingSprites;
    }

    /**
     * Picks the first accessory stand frame, so setAccessoriesSprites has to be called before
     * this.
     */
    void setHasAccessories(boolean hasAccessories) {
        this.hasAccessories = hasAccessories;

        if (hasAccessories) {
            Sprite[] accessoriesStandSprites = mAccessoriesStandSprites;
            if (accessoriesStandSprites != null && accessoriesStandSprites.length > 0) {
                mAccessories = accessoriesStandSprites[0];
            }
        }
    }

    /**
     * Calling this again while already hurt restarts the hurt timer.
     */
    void hurt() {
        isHurt = true;
        mHurtAnimationSec = 0f;
    }

    /**
     * Each call adds one step to mVx, and mVx is cleared only at the end of Update, so two
     * rightward calls in one frame move the character 2 * CHILD_MOVING_HORIZONTAL.
     */
    void setMoving(boolean isPositiveForward) {
        this.isPositiveForward = isPositiveForward;

        if (isPositiveForward) {
            mVx += Constants.CHILD_MOVING_HORIZONTAL;
        } else {
            mVx -= Constants.CHILD_MOVING_HORIZONTAL;
        }
    }

    /**
     * Duplicates are not filtered, so a stair added twice is checked twice.
     */
    void addStairs(StairGameObject stairGameObject) {
        if (mStairGameObjects == null) {
            mStairGameObjects = new ArrayList<>();
        }
        mStairGameObjects.add(stairGameObject);
    }


    void addSpike(SpikeSpriteRenderer spriteRenderer) {
        if (mSpikeSpriteRenderers == null) {
            mSpikeSpriteRenderers = new ArrayList<>();
        }
        mSpikeSpriteRenderers.add(spriteRenderer);
    }

    void setChildListener(ChildGameObject.ChildListener listener) {
        mListener = listener;
    }

    /**
     * Gives an upward kick of 300 and lets gravity take over; Render spins the sprite from then
     * on.
     */
    void setGameOver() {
        isGameOver = true;
        mVy = 300f;
    }
}
