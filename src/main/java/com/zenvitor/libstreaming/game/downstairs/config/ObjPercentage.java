/*
 * Relative weights for the five stair types, read by StairGenerator.setStairPercentage. It maps
 * normal, disappear, spring, fire and moving to type codes 0 to 4 in that order.
 */
package com.zenvitor.libstreaming.game.downstairs.config;

/**
 * The weights need not total 100, since the generator scales its random draw by their sum.
 */
public class ObjPercentage {

    // 普通台阶
    private float normal;
    // 火球台阶
    private float fire;
    // 弹簧台阶
    private float spring;
    // 消失台阶
    private float disappear;
    // 移动台阶
    private float moving;

    public float getNormal() {
        return normal;
    }

    public void setNormal(float normal) {
        this.normal = normal;
    }

    public float getFire() {
        return fire;
    }

    public void setFire(float fire) {
        this.fire = fire;
    }

    public float getSpring() {
        return spring;
    }

    public void setSpring(float spring) {
        this.spring = spring;
    }

    public float getDisappear() {
        return disappear;
    }

    public void setDisappear(float disappear) {
        this.disappear = disappear;
    }

    /**
     * A moving stair also bounces left and right in StairSpriteRenderer.
     */
    public float getMoving() {
        return moving;
    }

    public void setMoving(float moving) {
        this.moving = moving;
    }
}
