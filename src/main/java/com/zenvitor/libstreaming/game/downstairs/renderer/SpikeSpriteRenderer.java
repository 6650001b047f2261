/*
 * Animates a spike through four states: rigid, shaking around its starting offset, dropping down,
 * and rising back. startShackAnimation only acts when the spike is rigid and records the offset to
 * return to; startAttackAnimation only acts while it is shaking. Update advances the current state
 * each frame. When the spike is back at its recorded offset, Update clears the attacked-child flag
 * and calls the listener. The flag itself is only set from outside this class.
 */
package com.zenvitor.libstreaming.game.downstairs.renderer;

import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

/**
 * 锥子的渲染组件
 */
public class SpikeSpriteRenderer extends SpriteRenderer {

    private int mStatus = SpikeStatus.RIGID;
    /**
     * Time since the last jitter, reset after each jitter.
     */
    private float mShakeUpdateMillis;

    private boolean isAttackedChild;

    private float mOriginalOffsetX;
    private float mOriginalOffsetY;

    private SpikeListener mSpikeListener;

    public SpikeSpriteRenderer(Sprite sprite) {
        super(sprite);
    }

    /**
     * The listener is stored even when the call is ignored because the spike is not shaking, so
     * the most recent listener is the one notified on return.
     */
    public void startAttackAnimation(SpikeListener listener) {
        mSpikeListener = listener;
        // 仅在抖动时开始攻击：停止抖动并重置位置
        if (mStatus == SpikeStatus.SHAKE) {
            mStatus = SpikeStatus.ATTACK;
            offsetX = mOriginalOffsetX;
            offsetY = mOriginalOffsetY;
        }
    }

    public void startShackAnimation() {
        // 仅在静止状态下开始抖动
        if (mStatus == SpikeStatus.RIGID) {
            mStatus = SpikeStatus.SHAKE;
            // 在开始震动时，记录原始位置
            mOriginalOffsetX = offsetX;
            mOriginalOffsetY = offsetY;
        }
    }

    /**
     * nextInt(6) gives 0 to 5, so the jitter is an integer from -3 to 2.
     */
    private int getRandomShakeOffset() {
        return new Random().nextInt(6) - 3;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isAttackedChild() {
        return isAttackedChild;
    }

    public void setAttackedChild(boolean attackedChild) {
        isAttackedChild = attackedChild;
    }

    @Override
    public void Update(float deltaTime) {

        if (mStatus == SpikeStatus.SHAKE) {
            mShakeUpdateMillis += deltaTime;

            // Jitter is always applied around the recorded origin, so the spike does not drift
            // while shaking.
            if (mShakeUpdateMillis > Constants.SPIKE_SHAKE_UPDATE_TIME) {
                mShakeUpdateMillis = 0;

                offsetX = mOriginalOffsetX + getRandomShakeOffset();
                offsetY = mOriginalOffsetY + getRandomShakeOffset();
            }
        }

        if (mStatus == SpikeStatus.ATTACK) {
            // Falls at 800 units per second until offsetY drops below -265. That limit is
            // absolute, not relative to the origin; from an origin of 0 the drop takes about 0.33
            // s.
            offsetY = offsetY - 800.0F * deltaTime;

            if (offsetY < -265.0F) {
                // There is no else between the state checks, so the rise step below also runs in
                // this same frame.
                mStatus = SpikeStatus.REVOKE;
            }
        }

        if (mStatus == SpikeStatus.REVOKE) {
            // Rises at 400 units per second, half the drop speed, and snaps to the origin once it
            // passes it. Going from -265 back to 0 takes about 0.66 s.
            offsetY = offsetY + 400.0F * deltaTime;

            if (offsetY > mOriginalOffsetY) {
                offsetY = mOriginalOffsetY;
                mStatus = SpikeStatus.RIGID;
                setAttackedChild(false);
                if (mSpikeListener != null) mSpikeListener.onAttackingFinished();
            }
        }
    }

    /**
     * Source-retained int constants used as the values of mStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpikeStatus {

        int RIGID = 0;
        int SHAKE = 1;
        int ATTACK = 2;
        int REVOKE = 3;
    }

    public interface SpikeListener {
        void onAttackingFinished();
    }
}
