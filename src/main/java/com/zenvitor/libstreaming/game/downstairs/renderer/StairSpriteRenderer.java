/*
 * Animates and moves one stair. It cycles the stair's frames for a one-shot or looping animation,
 * raises the owning StairGameObject at 65 units per second, and bounces moving stairs between the
 * horizontal edges. Once the object's y reaches 400, it resets to frame 0 and calls onDisappear on
 * every frame until the listener moves the object back below 400. Stop freezes movement and
 * recycling but leaves the frame animation running. The owner reconfigures the renderer through
 * the setters whenever a stair is recycled.
 */
package com.zenvitor.libstreaming.game.downstairs.renderer;

import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.Constants;
import com.zenvitor.libstreaming.game.downstairs.StairGameObject;

public class StairSpriteRenderer extends SpriteRenderer {


    private Sprite[] mSprites;
    private float mAnimationSecond = 0;
    private float mDurationSec = 0;
    private int mAnimationIndex = 0;

    // 台阶的移动类型，2 表示左右移动
    private int mMovingType = -1;
    /**
     * Direction of a moving stair; true moves toward positive x.
     */
    private boolean isStairPositiveForward = true;


    /**
     * Cleared after one full pass, when onAnimationEnd is called.
     */
    private boolean isOnceAnimation;
    private boolean isLoopingAnimation;


    /**
     * Set to false by Stop. After that, frames still animate, but the stair no longer moves or
     * triggers onDisappear.
     */
    private boolean isUpdatePosition = true;
    private boolean isRender = true;
    private StairListener mListener;

    /**
     * The sprite array must be non-empty, since its first frame is shown initially.
     */
    public StairSpriteRenderer(Sprite[] sprites, StairListener listener) {
        super(sprites[0]);
        mSprites = sprites;
        mListener = listener;
    }

    /**
     * StairGameObject calls this from onDisappear, after Update has already reset the frame index
     * to 0.
     */
    public void setSprites(Sprite[] sprites) {
        mSprites = sprites;
        sprite = sprites[0];
    }

    public void setOnceAnimation(boolean start) {
        isOnceAnimation = start;
    }

    public void setLoopingAnimation(boolean start) {
        isLoopingAnimation = start;
    }

    public void setAnimationSecond(float second) {
        mAnimationSecond = second;
    }

    public void setMovingType(int movingType) {
        mMovingType = movingType;
    }

    @Override
    public void Update(float deltaTime) {

        // With neither mode active, the stair stays on its first frame.
        if (!isOnceAnimation && !isLoopingAnimation) {
            sprite = mSprites[0];
        } else if (mSprites != null) {
            mDurationSec += deltaTime;
            // Advances one frame once the accumulated time exceeds mAnimationSecond. A 5-frame
            // one-shot at 0.1 s therefore ends after about 0.5 s, when the index wraps to 0.
            if (mDurationSec > mAnimationSecond) {
                mDurationSec = 0;
                mAnimationIndex++;
                if (mAnimationIndex >= mSprites.length) {
                    mAnimationIndex = 0;
                    // A looping animation wraps without notice. Only one-shot mode ends here and
                    // notifies the listener, after the index is already back at 0.
                    if (isOnceAnimation) {
                        isOnceAnimation = false;
                        // 单次动画播放结束
                        if (mListener != null) {
                            mListener.onAnimationEnd();
                        }
                    }
                }
                sprite = mSprites[mAnimationIndex];
            }
        }


        if (!isUpdatePosition) {
            /*
            仅渲染，不移动了
             */
            return;
        }

        // 400 is the fixed recycle line. The listener must move the object below it, or
        // onDisappear runs again on the next frame.
        if (gameObject.y < 400) {
            // Only StairGameObject owners are moved; other owners stay in place but are still
            // recycled at 400.
            if (gameObject instanceof StairGameObject) {
                gameObject.y += getMovingVertical(deltaTime);
                if (mMovingType == 2) {
                    // The direction flips when an edge is reached and the step is applied
                    // afterwards, so a stair can pass the edge by at most one frame's step.
                    if (getStairRight() >= Constants.GAME_HORIZONTAL_EDGE) {
                        isStairPositiveForward = false;
                    } else if (getStairLeft() <= -Constants.GAME_HORIZONTAL_EDGE) {
                        isStairPositiveForward = true;
                    }
                    gameObject.x += getMovingHorizontal(deltaTime);
                }
            }
        } else {
            mAnimationIndex = 0;
            sprite = mSprites[0];

            if (mListener != null) {
                mListener.onDisappear();
            }
        }
    }


    @Override
    public void Render(float[] view, int width, int height) {
        if (isRender) {
            super.Render(view, width, height);
        }
    }

    /**
     * 获取在X轴上台阶的左坐标
     */
    private float getStairLeft() {
        return gameObject.x - sprite.weightedWidth / 2;
    }

    /**
     * 获取在X轴上台阶的右坐标
     */
    private float getStairRight() {
        return gameObject.x + sprite.weightedWidth / 2;
    }

    public boolean isRender() {
        return isRender;
    }

    public void setRender(boolean render) {
        isRender = render;
    }

    /**
     * Returns 0 unless the moving type is 2; otherwise 65 units per second in the current
     * direction.
     */
    public float getMovingHorizontal(float deltaTime) {
        float ret = 0;
        if (2 == mMovingType) {
            ret = (isStairPositiveForward ? deltaTime : -deltaTime) * 65.0F;
        }

        return ret;
    }

    /**
     * A constant 65 units per second upward, for every stair type.
     */
    public float getMovingVertical(float deltaTime) {
        float ret = 0;
        ret = deltaTime * 65.0F;
        return ret;
    }

    /**
     * Stops position updates and recycling for good; nothing in this class turns them back on.
     */
    @Override
    public void Stop() {
        isUpdatePosition = false;
    }

    public interface StairListener {
        void onDisappear();

        void onAnimationEnd();
    }

}
