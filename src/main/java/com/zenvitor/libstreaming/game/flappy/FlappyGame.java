/*
 * Runs a flappy-style game on the engine. initGameComponent builds the bird, a fixed ring of pipe
 * objects and a score display from one atlas; a touch sets the bird's upward speed; each frame
 * Bird.Update applies gravity while Pipe.Update scrolls, recycles, scores and tests for
 * collisions. Pipes reach the bird and the score through the outer instance, so mBird must be set
 * before any pipe updates. Either losing condition calls gameOver, after which pipes stop moving
 * and taps are ignored.
 */
package com.zenvitor.libstreaming.game.flappy;

import android.view.MotionEvent;

import com.zenvitor.libstreaming.R;
import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.Game;
import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Physics;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.modules.Score;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A tap makes the player flap upward; gravity pulls it down. Pipe pairs scroll in from the right
 * with a gap at a random height. Each pipe passed scores one; touching a pipe or leaving the screen
 * ends the game. It draws from the stairs atlas.
 */
public class FlappyGame extends Game {
    private static final float GRAVITY = 600f;
    private static final float FLAP_SPEED = 220f;
    private static final float PIPE_SPEED = 90f;
    private static final float PIPE_SPACING = 150f;
    private static final float GAP = 120f;
    private static final float GAP_RANGE = 80f;
    private static final int PIPE_COUNT = 3;

    private final Random mRandom = new Random();
    private Bird mBird;
    private Score mScore;
    private int mPoints;

    @Override
    public void initGameComponent() {
        Texture atlas = new Texture(mContext, R.drawable.atlas_crazy_stair);
        // DEFAULT_GAME_SIZE is the vertical half-extent that Bird.Update checks; scaling it by the
        // aspect ratio gives the horizontal half-extent of the visible area.
        float halfWidth = DEFAULT_GAME_SIZE * mWidth / mHeight;

        GameObject bird = Instantiate();
        bird.x = -halfWidth / 2f;
        bird.z = 5;
        mBird = new Bird(new Sprite(atlas, 1378, 336, 1504, 462));
        bird.AddComponent(mBird);

        Sprite pipeSprite = new Sprite(atlas, 466, 0, 558, 850);
        for (int i = 0; i < PIPE_COUNT; i++) {
            GameObject pipe = Instantiate();
            // Pipes start just past the right edge, PIPE_SPACING apart; PIPE_COUNT × PIPE_SPACING
            // is also the jump a recycled pipe makes, which keeps the spacing even.
            pipe.x = halfWidth + pipeSprite.weightedWidth + i * PIPE_SPACING;
            pipe.y = randomGapY();
            pipe.AddComponent(new Pipe(pipeSprite, halfWidth));
        }

        Map<Character, int[]> charPos = new HashMap<>();
        // Digits 1 to 9 fill consecutive 48-pixel cells from x = 0 in atlas rows 871 to 931, and
        // '0' takes the tenth cell. For example, '3' maps to 96..144.
        for (int d = 1; d <= 9; d++) {
            charPos.put((char) ('0' + d), new int[]{(d - 1) * 48, 871, d * 48, 931});
        }
        charPos.put('0', new int[]{432, 871, 480, 931});
        GameObject score = Instantiate();
        score.y = 180;
        score.z = 8;
        mScore = new Score(atlas, charPos);
        score.AddComponent(mScore);
    }

    private float randomGapY() {
        // Maps nextFloat's [0, 1) to [−GAP_RANGE, GAP_RANGE), so the gap centre stays within 80
        // units of the middle.
        return (mRandom.nextFloat() * 2f - 1f) * GAP_RANGE;
    }

    @Override
    public void onGameControlTouch(MotionEvent motionEvent) {
        // Only the press starts a flap. Moves and releases are ignored, as is any touch before the
        // bird exists or once the game is over.
        if (mBird != null && !isGameOver && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mBird.flap();
        }
    }

    /**
     * Called once per pipe as it passes the bird. It also sends the new total and the bird's
     * position to the listener when one is set.
     */
    private void addPoint() {
        mPoints++;
        mScore.update(mPoints);
        if (mGameListener != null) {
            mGameListener.onGameProcess(mPoints, mBird.gameObject.x, mBird.gameObject.y);
        }
    }

    private class Bird extends SpriteRenderer {
        private float mVy;

        Bird(Sprite sprite) {
            super(sprite);
        }

        void flap() {
            mVy = FLAP_SPEED;
        }

        @Override
        public void Update(float deltaTime) {
            // Explicit Euler step: a flap sets mVy to 220, and after 0.1 s gravity has taken 60
            // off it.
            mVy -= GRAVITY * deltaTime;
            gameObject.y += mVy * deltaTime;
            // Going past ±DEFAULT_GAME_SIZE vertically ends the game.
            if (gameObject.y < -DEFAULT_GAME_SIZE || gameObject.y > DEFAULT_GAME_SIZE) {
                gameOver();
            }
        }

        /**
         * The hit box is a little smaller than the drawn sprite.
         */
        boolean hits(float left, float top, float right, float bottom) {
            // A half-extent of 0.4 of the size makes the box 80% of the drawn sprite in each
            // direction.
            float halfW = sprite.weightedWidth * 0.4f;
            float halfH = sprite.weightedHeight * 0.4f;
            // Both boxes are given as left, top, right, bottom with y pointing up, so top is the
            // larger y.
            return Physics.AABBvsAABB(gameObject.x - halfW, gameObject.y + halfH, gameObject.x + halfW, gameObject.y - halfH,
                    left, top, right, bottom);
        }
    }

    /**
     * A pair of pipes around a gap centred on its game object's y.
     */
    private class Pipe extends Component {
        private final Sprite mSprite;
        private final float mHalfWidth;
        private boolean mPassed;

        Pipe(Sprite sprite, float halfWidth) {
            mSprite = sprite;
            mHalfWidth = halfWidth;
        }

        @Override
        public void Update(float deltaTime) {
            if (isGameOver) {
                return;
            }
            gameObject.x -= PIPE_SPEED * deltaTime;
            // Once the pipe is fully past the left edge, it jumps 3 × 150 = 450 to the right
            // behind the others, gets a new gap height and can score again.
            if (gameObject.x < -mHalfWidth - mSprite.weightedWidth) {
                gameObject.x += PIPE_COUNT * PIPE_SPACING;
                gameObject.y = randomGapY();
                mPassed = false;
            }
            // mPassed lets each pipe score only once per crossing; it is reset only when the pipe
            // is recycled.
            if (!mPassed && gameObject.x < mBird.gameObject.x) {
                mPassed = true;
                addPoint();
            }
            float left = gameObject.x - mSprite.weightedWidth / 2f;
            float right = gameObject.x + mSprite.weightedWidth / 2f;
            float gapTop = gameObject.y + GAP / 2f;
            float gapBottom = gameObject.y - GAP / 2f;
            // The upper pipe spans one sprite height above the gap top, and the lower pipe one
            // sprite height below the gap bottom; hitting either one ends the game.
            if (mBird.hits(left, gapTop + mSprite.weightedHeight, right, gapTop)
                    || mBird.hits(left, gapBottom, right, gapBottom - mSprite.weightedHeight)) {
                gameOver();
            }
        }

        @Override
        public void Render(float[] vpMatrix, int frameBuffer, int frameBufferTexture) {
            float half = mSprite.weightedHeight / 2f;
            // Each sprite is centred half its height beyond the gap edge, so its inner edge lies
            // on the gap: with GAP 120, the upper pipe's bottom is at y + 60.
            SpriteRenderer.draw(vpMatrix, mSprite, gameObject.x, gameObject.y + GAP / 2f + half, gameObject.z);
            SpriteRenderer.draw(vpMatrix, mSprite, gameObject.x, gameObject.y - GAP / 2f - half, gameObject.z);
        }
    }
}
