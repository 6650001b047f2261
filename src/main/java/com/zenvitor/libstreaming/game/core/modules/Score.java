/*
 * Holds one Sprite per character. On each Render it lays out the latest score string from left to
 * right, with its total width centred on the game object's x.
 */
package com.zenvitor.libstreaming.game.core.modules;

import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a number centred on its game object, one atlas glyph per digit. update may come from any
 * thread.
 */
public class Score extends Component {
    private static final float WEIGHTED = 0.5f;

    private final Map<Character, Sprite> mGlyphs = new HashMap<>();
    /**
     * volatile, so Render sees a score set from another thread.
     */
    private volatile String mText = "0";

    /**
     * charPos maps each character to its atlas rectangle {x0, y0, x1, y1}.
     */
    public Score(Texture atlas, Map<Character, int[]> charPos) {
        for (Map.Entry<Character, int[]> entry : charPos.entrySet()) {
            int[] r = entry.getValue();
            mGlyphs.put(entry.getKey(), new Sprite(atlas, WEIGHTED, r[0], r[1], r[2], r[3]));
        }
    }

    public void update(int score) {
        mText = String.valueOf(score);
    }

    @Override
    public void Render(float[] vpMatrix, int frameBuffer, int frameBufferTexture) {
        // Read once, so both loops work on the same string.
        String text = mText;
        float total = 0;
        // Characters without a glyph are skipped in both loops and add no width.
        for (int i = 0; i < text.length(); i++) {
            Sprite glyph = mGlyphs.get(text.charAt(i));
            if (glyph != null) {
                total += glyph.weightedWidth;
            }
        }
        // E.g. two glyphs of width 0.5 start at x - 0.5 and are drawn centred at x - 0.25 and x +
        // 0.25.
        float x = gameObject.x - total / 2f;
        for (int i = 0; i < text.length(); i++) {
            Sprite glyph = mGlyphs.get(text.charAt(i));
            if (glyph != null) {
                SpriteRenderer.draw(vpMatrix, glyph, x + glyph.weightedWidth / 2f, gameObject.y, gameObject.z);
                x += glyph.weightedWidth;
            }
        }
    }
}
