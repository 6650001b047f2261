/*
 * Holds the fog settings, a height fraction and a speed, as a plain bean with getters and setters.
 */
package com.zenvitor.libstreaming.game.downstairs.config;

public class DownStairsFogInfo {
    // 浓度：雾最多显示的高度占比
    private float concentration;
    /**
     * FogSpriteRenderer divides its rise by its own speed value, so a larger speed there means
     * slower fog.
     */
    private float speed;

    public float getConcentration() {
        return concentration;
    }

    public void setConcentration(float concentration) {
        this.concentration = concentration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
