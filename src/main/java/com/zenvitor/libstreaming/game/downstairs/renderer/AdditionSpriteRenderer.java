/*
 * Cycles a frame array on a fixed period and draws the current frame only while started.
 * StairGameObject uses it as the fire overlay and switches it on or off for each stair type.
 */
package com.zenvitor.libstreaming.game.downstairs.renderer;

import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;

/**
 * 台阶的附加动画渲染组件，循环播放额外的帧动画（如火焰）
 */
public class AdditionSpriteRenderer extends SpriteRenderer {

    private Sprite[] mSprites;
    private float mAnimationSecond = 0;
    private float mDurationSec = 0;
    private int mAnimationIndex = 0;

    /**
     * Gates drawing only. Update keeps advancing frames while stopped, so the animation resumes
     * mid-sequence.
     */
    private boolean isStart = true;

    /**
     * The array must be non-empty, since its first frame is shown initially.
     */
    public AdditionSpriteRenderer(Sprite[] sprites) {
        super(sprites[0]);
        mSprites = sprites;
    }

    public void setAnimationSecond(float second) {
        mAnimationSecond = second;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * Advances one frame once the accumulated time exceeds mAnimationSecond, then drops any
     * leftover time. With 0.1 s and 0.016 s frames, the switch happens on the seventh frame, at
     * 0.112 s.
     */
    @Override
    public void Update(float deltaTime) {
        if (mSprites == null) {
            return;
        }
        mDurationSec += deltaTime;
        if (mDurationSec > mAnimationSecond) {
            mDurationSec = 0;
            mAnimationIndex++;
            if (mAnimationIndex >= mSprites.length) {
                mAnimationIndex = 0;
            }
            sprite = mSprites[mAnimationIndex];
        }
    }

    @Override
    public void Render(float[] view, int width, int height) {
        if (isStart) {
            super.Render(view, width, height);
        }
    }
}
