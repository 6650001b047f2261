/*
 * Draws a row of identical hearts, one per remaining point, centred on its game object. The count
 * is volatile and read once per frame, so one frame always draws a single consistent count; zero
 * draws nothing.
 */
package com.zenvitor.libstreaming.game.downstairs;

import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;

/**
 * The blood bar: one heart per point left, in a row centred on its game object.
 */
class Blood extends SpriteRenderer {
    private static final float GAP = 2f;
    private volatile int mBloodNumber;

    Blood(Sprite sprite) {
        super(sprite);
    }

    void setBloodNumber(int bloodNumber) {
        mBloodNumber = Math.max(0, bloodNumber);
    }

    @Override
    public void Render(float[] vpMatrix, int frameBuffer, int frameBufferTexture) {
        int count = mBloodNumber;
        float step = sprite.weightedWidth + GAP;
        // The first heart sits half the row's span left of centre: with 3 hearts and a step of 10,
        // x is centre − 10, so the hearts land at centre − 10, centre and centre + 10.
        float x = gameObject.x - step * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            draw(vpMatrix, sprite, x + i * step, gameObject.y, gameObject.z);
        }
    }
}
