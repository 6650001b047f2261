/*
 * Wraps a Child component in a game object and cuts its body animation frames from the shared
 * atlas when built. It forwards stair, spike, hurt, game-over and listener calls straight to the
 * child. setRole installs one of three accessory frame sets or removes accessories. setMoving
 * drops repeated same-direction input that arrives within 0.02 seconds before passing the rest on.
 * The child reports landings, spike touches and falls through ChildListener.
 */
package com.zenvitor.libstreaming.game.downstairs;

import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.downstairs.renderer.SpikeSpriteRenderer;

public class ChildGameObject extends GameObject {
    /**
     * Scale factor given to every sprite built here, so body and accessory frames share the same
     * size.
     */
    final private float RENDER_WEIGHTED = 0.35f;

    private Texture mAtlas;

    private boolean isPositiveForward;
    private Child mChild;
    /**
     * nanoTime of the last move passed to the child; 0 until the first one.
     */
    private long mLastUpdateMovingTime;

    private int mRoleType;

    ChildGameObject(Texture atlas) {
        mAtlas = atlas;

        init();
    }

    private void init() {
        initChild();
    }

    private void initAccessories() {

    }

    /**
     * The frame counts of 2 stand, 3 falling, 2 hurt stand and 3 hurt falling match the accessory
     * sets in setRole, so the shared animation index lines up. setSprites runs before AddComponent
     * so mMe is set before the component is used.
     */
    private void initChild() {
        mChild = new Child();
        Sprite[] standSprites = new Sprite[]{
                new Sprite(mAtlas, RENDER_WEIGHTED, 1378, 336, 1504, 462),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1378, 462, 1504, 588)
        };
        Sprite[] fallingSprites = new Sprite[]{
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 336, 1630, 462),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 462, 1630, 588),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 588, 1630, 714),
        };
        Sprite[] hurtStandSprites = new Sprite[]{
                new Sprite(mAtlas, RENDER_WEIGHTED, 1378, 588, 1504, 714),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1378, 714, 1504, 840),
        };
        Sprite[] hurtFallingSprites = new Sprite[]{
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 714, 1630, 840),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 840, 1630, 966),
                new Sprite(mAtlas, RENDER_WEIGHTED, 1504, 966, 1630, 1092),
        };
        mChild.setSprites(
                standSprites, fallingSprites,
                hurtStandSprites, hurtFallingSprites
        );

        AddComponent(mChild);
    }

    void setChildListener(ChildListener listener) {
        mChild.setChildListener(listener);
    }

    /**
     * onStair receives the landed stair's type. onTouchSpike fires on spike overlap or on hitting
     * the ceiling at y 180. onFallingOut fires below y -250 or on a NaN coordinate.
     */
    interface ChildListener {
        void onStair(int stairType);

        void onTouchSpike();

        void onFallingOut();
    }

    /**
     * A change of direction always passes. The same direction passes only if 0.02 seconds have
     * elapsed: right calls at 0 ms and 10 ms send only the first, and a call at 25 ms is sent.
     */
    void setMoving(boolean isPositiveForward) {
        if (this.isPositiveForward == isPositiveForward) {
            if ((System.nanoTime() - mLastUpdateMovingTime) / 1_000_000_000f < 0.02f) {
                return;
            }
        }

        this.isPositiveForward = isPositiveForward;

        mChild.setMoving(isPositiveForward);

        mLastUpdateMovingTime = System.nanoTime();
    }

    /**
     * Role 0 clears the accessories. Roles 1 to 3 build 2 stand and 3 falling frames from
     * different atlas regions. Any other value leaves the accessories as they were. In each branch
     * setAccessoriesSprites precedes setHasAccessories so the first accessory frame can be picked.
     */
    void setRole(int role) {
        mRoleType = role;

        Sprite[] standSprites = new Sprite[2];
        Sprite[] fallingSprites = new Sprite[3];
        switch (role) {
            case 0:
                standSprites = null;
                fallingSprites = null;

                mChild.setAccessoriesSprites(standSprites, fallingSprites);
                mChild.setHasAccessories(false);
                break;
            case 1:
                standSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1630, 336, 1756, 462);
                standSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1630, 462, 1756, 588);

                fallingSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1630, 588, 1756, 714);
                fallingSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1630, 714, 1756, 840);
                fallingSprites[2] = new Sprite(mAtlas, RENDER_WEIGHTED, 1630, 840, 1756, 966);

                mChild.setAccessoriesSprites(standSprites, fallingSprites);
                mChild.setHasAccessories(true);
                break;

            case 2:
                //noinspection ConstantConditions
                standSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1756, 336, 1882, 462);
                standSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1756, 462, 1882, 588);

                //noinspection ConstantConditions
                fallingSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1756, 588, 1882, 714);
                fallingSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1756, 714, 1882, 840);
                fallingSprites[2] = new Sprite(mAtlas, RENDER_WEIGHTED, 1756, 840, 1882, 966);

                mChild.setAccessoriesSprites(standSprites, fallingSprites);
                mChild.setHasAccessories(true);
                break;

            case 3:
                standSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1882, 336, 2008, 462);
                standSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1882, 462, 2008, 588);

                fallingSprites[0] = new Sprite(mAtlas, RENDER_WEIGHTED, 1882, 588, 2008, 714);
                fallingSprites[1] = new Sprite(mAtlas, RENDER_WEIGHTED, 1882, 714, 2008, 840);
                fallingSprites[2] = new Sprite(mAtlas, RENDER_WEIGHTED, 1882, 840, 2008, 966);

                mChild.setAccessoriesSprites(standSprites, fallingSprites);
                mChild.setHasAccessories(true);
                break;
        }
    }

    /**
     * These methods pass straight through to the child component.
     */
    void hurt() {
        mChild.hurt();
    }

    void addStairs(StairGameObject stairGameObject) {
        mChild.addStairs(stairGameObject);
    }

    void addSpike(SpikeSpriteRenderer spriteRenderer) {
        mChild.addSpike(spriteRenderer);
    }

    void setGameOver() {
        mChild.setGameOver();
    }
}
