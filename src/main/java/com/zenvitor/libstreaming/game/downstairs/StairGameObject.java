/*
 * A stair that the down-stairs game recycles. It picks a type from StairGenerator, builds that
 * type's frames from the shared atlas, and attaches two renderer components: one for the stair and
 * one for a fire overlay. The StairSpriteRenderer moves the object and calls back through
 * StairListener. onDisappear rerolls the type and moves the stair down to a new random x, while
 * onAnimationEnd hides a disappearing stair once its one-shot animation ends. generateStair must
 * run before the components are added, because it creates both renderers on first use and only
 * reconfigures them on later calls.
 */
package com.zenvitor.libstreaming.game.downstairs;

import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.renderer.AdditionSpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.renderer.StairSpriteRenderer;

import java.util.Random;

public class StairGameObject extends GameObject {

    /**
     * Shared weighted picker, used whenever a type of -1 is requested, which includes every
     * recycle.
     */
    private StairGenerator mStairGenerator;

    /**
     * Type codes follow StairGenerator: 0 normal, 1 disappearing, 2 spring, 3 fire, 4 moving. Any
     * other value falls through to the single-frame defaults below.
     */
    private int mStairType;
    private Texture mAtlas;
    private StairSpriteRenderer mSpriteRender;

    private int mStairMovingType;

    /**
     * Reset to 0 on each regeneration, and set to 2 when a disappearing stair finishes its
     * one-shot animation.
     */
    private int mStepType = 0;

    private AdditionSpriteRenderer mAdditionRender;

    /**
     * Passing -1 lets the generator choose the type.
     */
    StairGameObject(Texture atlas, StairGenerator generator) {
        this(atlas, generator, -1);
    }

    StairGameObject(Texture atlas, StairGenerator generator, int stairType) {
        mAtlas = atlas;
        mStairGenerator = generator;

        // Must come before AddComponent, since both renderers are still null until generateStair
        // creates them.
        generateStair(stairType);

        AddComponent(mSpriteRender);
        AddComponent(mAdditionRender);
    }

    private void generateStair() {
        generateStair(-1);
    }

    /**
     * Creates the renderers once and reconfigures them on every later call, so a recycled stair
     * reuses the same components and listener.
     */
    private void generateStair(int stairType) {
        mStepType = 0;
        if (stairType == -1) {
            stairType = mStairGenerator.getStairs();
        }
        mStairType = stairType;

        // 移动台阶（类型 4）使用左右移动（2），其余不移动（0）
        mStairMovingType = stairType == 4 ? 2 : 0;

        if (mSpriteRender == null) {
            // The listener is created once and reads the fields when it is called, so it acts on
            // the current type rather than the type at creation.
            mSpriteRender = new StairSpriteRenderer(getStairSprite(mStairType), new StairSpriteRenderer.StairListener() {
                @Override
                public void onDisappear() {
                    // Called when the renderer sees y at 400 or more. It rerolls the type and
                    // resets the renderer state before moving the stair.
                    generateStair();
                    // Moves the stair down by a whole stack of stairs so it re-enters below the
                    // others; if INIT_STAIRS_NUMBER were 8 and STAIR_GAP 100, y would drop by 800.
                    // If y stayed at 400 or more, onDisappear would run again on the next frame.
                    y -= Constants.INIT_STAIRS_NUMBER * Constants.STAIR_GAP;
                    // The new horizontal position is a random integer from -100 to 99.
                    x = RandomPoint();
                }

                @Override
                public void onAnimationEnd() {
                    // Only the disappearing type reacts. Other types that run a one-shot animation
                    // simply return to frame 0.
                    if (mStairType == 1) {
                        // 消失台阶动画执行完成后，更改台阶状态，并隐藏台阶
                        setStepType(2);
                        mSpriteRender.setRender(false);
                    }
                }
            });
        }
        // Swaps in fresh frames for the new type; the renderer shows frame 0 until an animation
        // runs.
        mSpriteRender.setSprites(getStairSprite(mStairType));
        mSpriteRender.setAnimationSecond(getAnimationSecond(mStairType));
        mSpriteRender.setMovingType(mStairMovingType);
        mSpriteRender.setRender(true);
        // Cleared so a one-shot animation started on the previous stair does not carry over to the
        // new one.
        mSpriteRender.setOnceAnimation(false);
        // Only fire stairs loop their frames continuously. The rest animate only after
        // setOnceAnimationStart.
        mSpriteRender.setLoopingAnimation(mStairType == 3);

        if (mAdditionRender == null) {
            // Built once with the seven fire frames. offsetY stays fixed, while offsetZ is reset
            // on each cycle below.
            mAdditionRender = new AdditionSpriteRenderer(getFireAdditionSprites());
            mAdditionRender.setAnimationSecond(Constants.FIRE_ANIMATION_SEC);
            mAdditionRender.offsetY = 30;
        }
        // setStepType(2) clears the Z offset, so it is set again on every cycle.
        mAdditionRender.offsetZ = 5;
        // The fire overlay is drawn only for type 3, although its frames keep advancing for every
        // type.
        mAdditionRender.setStart(mStairType == 3);
    }

    /**
     * Frame period in seconds for the type. It is 0 for normal and moving stairs, whose single
     * frame makes the period irrelevant.
     */
    private float getAnimationSecond(int stairType) {
        switch (stairType) {
            case 1:
                return Constants.DISAPPEAR_STAIR_ANIMATION_SEC;
            case 2:
                return Constants.SPRING_STAIR_ANIMATION_SEC;
            case 3:
                return Constants.FIRE_STAIR_ANIMATION_SEC;
            default: {
                return 0;
            }
        }
    }

    /**
     * Builds a new frame array on each call from fixed atlas regions: 5 frames for disappearing, 6
     * for spring, 7 for fire, and one frame otherwise.
     */
    private Sprite[] getStairSprite(int stairType) {
        Sprite[] sprites;
        switch (stairType) {
            case 1:
                sprites = new Sprite[5];
                sprites[0] = new Sprite(mAtlas, 0.35F, 212, 434, 424, 510);
                sprites[1] = new Sprite(mAtlas, 0.35F, 212, 510, 424, 586);
                sprites[2] = new Sprite(mAtlas, 0.35F, 212, 586, 424, 662);
                sprites[3] = new Sprite(mAtlas, 0.35F, 212, 662, 424, 738);
                sprites[4] = new Sprite(mAtlas, 0.35F, 212, 738, 424, 814);
                break;
            case 2:
                sprites = new Sprite[6];
                sprites[0] = new Sprite(mAtlas, 0.35F, 212, 0, 424, 76);
                sprites[1] = new Sprite(mAtlas, 0.35F, 212, 76, 400, 144);
                sprites[2] = new Sprite(mAtlas, 0.35F, 212, 144, 364, 199);
                sprites[3] = new Sprite(mAtlas, 0.35F, 212, 199, 403, 267);
                sprites[4] = new Sprite(mAtlas, 0.35F, 212, 267, 466, 358);
                sprites[5] = new Sprite(mAtlas, 0.35F, 212, 358, 424, 434);
                break;
            case 3:
                sprites = new Sprite[7];
                sprites[0] = new Sprite(mAtlas, 0.35F, 0, 228, 212, 304);
                sprites[1] = new Sprite(mAtlas, 0.35F, 0, 304, 212, 380);
                sprites[2] = new Sprite(mAtlas, 0.35F, 0, 380, 212, 456);
                sprites[3] = new Sprite(mAtlas, 0.35F, 0, 456, 212, 532);
                sprites[4] = new Sprite(mAtlas, 0.35F, 0, 532, 212, 608);
                sprites[5] = new Sprite(mAtlas, 0.35F, 0, 608, 212, 684);
                sprites[6] = new Sprite(mAtlas, 0.35F, 0, 684, 212, 760);
                break;
            default: {
                sprites = new Sprite[1];
                // Normal and moving stairs pick one of three looks at random, so two stairs of the
                // same type can look different.
                int index = new Random().nextInt(3);
                if (index == 0) {
                    sprites[0] = new Sprite(mAtlas, 0.35F, 0, 0, 212, 76);
                } else if (index == 1) {
                    sprites[0] = new Sprite(mAtlas, 0.35F, 0, 76, 212, 152);
                } else {
                    sprites[0] = new Sprite(mAtlas, 0.35F, 0, 152, 212, 228);
                }
            }
        }
        return sprites;
    }

    /**
     * The seven frames of the fire overlay, built once per object.
     */
    private Sprite[] getFireAdditionSprites() {
        Sprite[] sprites;
        sprites = new Sprite[7];
        sprites[0] = new Sprite(mAtlas, 0.35F, 0, 976, 212, 1140);
        sprites[1] = new Sprite(mAtlas, 0.35F, 212, 976, 424, 1140);
        sprites[2] = new Sprite(mAtlas, 0.35F, 424, 976, 636, 1140);
        sprites[3] = new Sprite(mAtlas, 0.35F, 636, 976, 848, 1140);
        sprites[4] = new Sprite(mAtlas, 0.35F, 848, 976, 1060, 1140);
        sprites[5] = new Sprite(mAtlas, 0.35F, 1060, 976, 1272, 1140);
        sprites[6] = new Sprite(mAtlas, 0.35F, 1272, 976, 1484, 1140);
        return sprites;
    }

    SpriteRenderer getSpriteRender() {
        return mSpriteRender;
    }

    public int getStepType() {
        return mStepType;
    }

    /**
     * Step type 2 also zeroes the fire overlay's Z offset, so mAdditionRender must already exist,
     * which the constructor guarantees.
     */
    public void setStepType(int stepType) {
        mStepType = stepType;
        // 台阶消失时，附加渲染的 Z 轴偏移置为 0
        if (stepType == 2) {
            mAdditionRender.offsetZ = 0;
        }
    }

    /**
     * Plays the stair's frame sequence once. When it wraps, onAnimationEnd runs, which hides a
     * disappearing stair.
     */
    void setOnceAnimationStart() {
        mSpriteRender.setOnceAnimation(true);
    }

    int getStairType() {
        return mStairType;
    }

    /**
     * Horizontal step for this frame: plus or minus 65 units per second for a moving stair, 0
     * otherwise. For example, deltaTime 0.02 gives 1.3 units either way.
     */
    float getMovingHorizontal(float deltaTime) {
        return mSpriteRender.getMovingHorizontal(deltaTime);
    }

    /**
     * nextInt(200) gives 0 to 199, so the result is an integer from -100 to 99, returned as a
     * float.
     */
    static float RandomPoint() {
        return (float) new Random().nextInt(200) + -100;
    }

    /**
     * Same rate the renderer uses to raise the stair, 65 units per second, so deltaTime 0.016
     * gives 1.04.
     */
    float getMovingVertical(float deltaTime) {
        return deltaTime * 65.0F;
    }
}
