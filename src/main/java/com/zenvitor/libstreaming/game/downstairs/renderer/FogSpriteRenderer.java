/*
 * Raises a fog sprite from fully below its anchor until the visible share of its height reaches
 * the configured concentration, then holds it there.
 */
package com.zenvitor.libstreaming.game.downstairs.renderer;

import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;

/**
 * 瘴气渲染
 */
public class FogSpriteRenderer extends SpriteRenderer {


    /**
     * Divisor of the rise rate; a larger value slows the fog.
     */
    private float mSpeed;
    // 浓度：雾最多显示的高度占比
    private float mConcentration;

    public FogSpriteRenderer(Sprite sprite) {
        super(sprite);
        // 起始时整张图片位于下方不可见
        offsetY = -sprite.weightedHeight;
    }

    /**
     * Visible share is (height - |offsetY|) / height. Each frame adds height × 0.01 × deltaTime /
     * mSpeed, so at speed 1 the fog rises by 1% of its height per second. With concentration 0.3
     * and height 1000, it stops once offsetY reaches about -700.
     */
    @Override
    public void Update(float deltaTime) {
        // 显示占比未达到浓度时，逐步上升
        if (offsetY < 0 && (sprite.weightedHeight - Math.abs(offsetY)) / sprite.weightedHeight < mConcentration) {
            offsetY += sprite.weightedHeight * 0.01 * deltaTime / mSpeed;
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getConcentration() {
        return mConcentration;
    }

    public void setConcentration(float concentration) {
        mConcentration = concentration;
    }
}
