/*
 * Builds the down-stairs scene on the core Game: one atlas texture supplies sprites for terrain,
 * child, stairs, spikes, fog, level-up banner, score and blood bar, each attached to a GameObject
 * with a z order. A DownStairsGameLogic owns score, blood, spike timing and scripts, and its
 * listener callbacks drive the renderers. The child's listener sends stair landings, spike touches
 * and falls back into the logic. Touch drags set the child's direction, and game over switches
 * every stair to LEAVE and marks the child before the base class handles it.
 */
package com.zenvitor.libstreaming.game.downstairs;

import android.view.MotionEvent;

import com.zenvitor.libstreaming.R;
import com.zenvitor.libstreaming.game.core.Game;
import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.modules.Score;
import com.zenvitor.libstreaming.game.core.render.Sprite;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsGameConfig;
import com.zenvitor.libstreaming.game.downstairs.renderer.FogSpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.renderer.LevelUpSpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.renderer.SpikeSpriteRenderer;

import java.util.HashMap;
import java.util.Map;

public class DownStairsGame extends Game {
    private ChildGameObject mChild;
    private StairGameObject[] mStairs;
    private SpikeSpriteRenderer[] mSpikeRenderer;
    private LevelUpSpriteRenderer mLevelUpRenderer;
    private Score mScoreRenderer;
    /**
     * -1 means no previous move sample; it is reset on ACTION_UP so each new drag starts its
     * comparison fresh.
     */
    private float mLastTouchX = -1;
    private Texture mAtlas;
    private Blood mBloodRenderer;
    private DownStairsGameLogic mGameLogic;

    @Override
    public void initGameComponent() {
        // The logic must exist first: the stair, fog, score and blood setup read its generator,
        // fog values, score and blood count.
        initGameLogic();

        // The atlas must load before any sprite is built, and initChild must run before initStair
        // and initSpike, because stairs and spikes are only registered with the child when mChild
        // is already set.
        initAtlas();
        initTerrain();
        initChild();
        initStair();
        initSpike();
        initFog();
        initLevelUp();
        initScore();
        initBloodBar();
    }

    private void initGameLogic() {
        // Created only once per logic lifetime; stopGame releases and clears it, so the next
        // initGameComponent builds a new one from the current config.
        if (mGameLogic == null) {
            // Score, spike, role and level-up callbacks can be invoked on the logic's
            // HandlerThread. The null checks let callbacks issued during construction, such as the
            // score-0 role change, pass while the renderers are still unset.
            mGameLogic = new DownStairsGameLogic(mContext, (DownStairsGameConfig) mGameConfig, new DownStairsGameLogic.GameLogicListener() {

                @Override
                public void onScoreUpdate(int score) {
                    if (mScoreRenderer != null) {
                        mScoreRenderer.update(score);
                    }
                    if (mGameListener!=null){
                        // Reports progress with the child's current position, or 0,0 before the
                        // child exists.
                        mGameListener.onGameProcess(score,mChild!=null?mChild.x:0,mChild!=null?mChild.y:0);
                    }
                }

                @Override
                public void onGameOver() {
                    DownStairsGame.this.gameOver();
                }

                @Override
                public void onSpikeAttack(final int attackNumber) {
                    // Indexes outside the renderer array are ignored; when the attack animation
                    // finishes the spike goes back into the logic's pool so it can be picked
                    // again.
                    if (mSpikeRenderer != null && attackNumber < mSpikeRenderer.length) {
                        mSpikeRenderer[attackNumber].startAttackAnimation(new SpikeSpriteRenderer.SpikeListener() {
                            @Override
                            public void onAttackingFinished() {
                                if (mGameLogic != null) {
                                    mGameLogic.setSpikeAvailable(attackNumber);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSpikeShake(int spikeNumber) {
                    if (mSpikeRenderer != null && spikeNumber < mSpikeRenderer.length) {
                        mSpikeRenderer[spikeNumber].startShackAnimation();
                    }
                }

                @Override
                public void onChildTypeChanged(int role) {
                    if (mChild != null) {
                        mChild.setRole(role);
                    }
                }

                @Override
                public void onLevelUp() {
                    if (mLevelUpRenderer != null) {
                        // Places the banner at the child's position, 10 units higher in y, before
                        // animating.
                        mLevelUpRenderer.gameObject.x = mChild.x;
                        mLevelUpRenderer.gameObject.y = mChild.y + 10;
                        mLevelUpRenderer.startLevelUpAnimation();
                    }

                }

                @Override
                public void onBloodUpdate(int bloodNumber) {
                    if (mBloodRenderer != null) {
                        mBloodRenderer.setBloodNumber(bloodNumber);
                    }
                }

                @Override
                public void onHurt() {
                    if (mChild != null) {
                        mChild.hurt();
                    }
                }
            });
        }
    }

    private void initAtlas() {
        this.mAtlas = new Texture(mContext, R.drawable.atlas_crazy_stair);
    }

    private void initChild() {
        mChild = new ChildGameObject(mAtlas);
        mChild.z = 5;
        // A fall ends the game, a landing passes the stair type on for its sound or fire damage,
        // and a spike touch costs one blood.
        mChild.setChildListener(new ChildGameObject.ChildListener() {
            @Override
            public void onFallingOut() {
                if (mGameLogic != null) {
                    mGameLogic.onFallingOut();
                }
            }

            @Override
            public void onStair(@Constants.StairType int stairType) {
                if (mGameLogic != null) {
                    mGameLogic.onStair(stairType);
                }
            }

            @Override
            public void onTouchSpike() {
                if (mGameLogic != null) {
                    mGameLogic.onTouchSky();
                }
            }
        });
        mHierarchy.add(mChild);
    }

    private void initStair() {
        mStairs = new StairGameObject[Constants.INIT_STAIRS_NUMBER];
        for (int i = 0; i < Constants.INIT_STAIRS_NUMBER; i++) {
            // Stair 0 uses the INIT step type and sits at x 0; the others get a random x from
            // StairGameObject.RandomPoint. With a gap of 75, stair 3 starts at y -225.
            if (i == 0) {
                mStairs[i] = new StairGameObject(mAtlas, mGameLogic.getStairGenerator(), Constants.StepType.INIT);
            } else {
                mStairs[i] = new StairGameObject(mAtlas, mGameLogic.getStairGenerator());
            }
            mHierarchy.add(mStairs[i]);
            if (i == 0) {
                mStairs[i].x = 0;
            } else {
                mStairs[i].x = StairGameObject.RandomPoint();
            }
            mStairs[i].y = (-1 * i * Constants.STAIR_GAP);
            mStairs[i].z = -1;
            if (this.mChild != null) {
                this.mChild.addStairs(mStairs[i]);
            }
        }
    }

    private void initTerrain() {
        GameObject terrain = this.Instantiate();
        terrain.z = -5;
        terrain.y = -160;
        Sprite sprite = new Sprite(mAtlas, 0.5f, 1021, 0, 1557, 334);
        SpriteRenderer renderer = new SpriteRenderer(sprite);
        terrain.AddComponent(renderer);
    }

    private void initSpike() {
        // All six spike renderers share this one GameObject, so the z and y assignments in the
        // loop set the same values on each pass.
        GameObject spike = this.Instantiate();
        final Sprite[] spikeSprite = new Sprite[Constants.SPIKE_NUMBER];
        this.mSpikeRenderer = new SpikeSpriteRenderer[spikeSprite.length];
        for (int i = 0; i < spikeSprite.length; i++) {
            spike.z = 4;
            spike.y = 350;
            // Each spike sprite is a 92-wide column of the atlas: spike 0 spans x 466 to 558 and
            // spike 5 spans 926 to 1018.
            spikeSprite[i] = new Sprite(mAtlas, i * 92 + 466, 0, (i + 1) * 92 + 466, 850);
            mSpikeRenderer[i] = new SpikeSpriteRenderer(spikeSprite[i]);
            // Offsets start at the left edge: -130 plus half the sprite's weightedWidth plus 44.5
            // * i, so spike 2 sits 89 to the right of spike 0.
            this.mSpikeRenderer[i].offsetX = Constants.GAME_HORIZONTAL_EDGE * -1 + spikeSprite[i].weightedWidth / 2f + (i * 44.5f);

            spike.AddComponent(mSpikeRenderer[i]);
            if (this.mChild != null) {
                this.mChild.addSpike(mSpikeRenderer[i]);
            }

        }
    }

    private void initFog() {
        GameObject fog = this.Instantiate();
        fog.z = 6;
        Sprite fogSprite = new Sprite(mAtlas, 0.8f, 1021, 338, 1377, 971);
        FogSpriteRenderer fogRenderer = new FogSpriteRenderer(fogSprite);
        // Both values fall back to 0 when the config has no fog info.
        fogRenderer.setConcentration(mGameLogic.getFogConcentration());
        fogRenderer.setSpeed(mGameLogic.getFogSpeed());
        fog.AddComponent(fogRenderer);
    }

    private void initLevelUp() {
        GameObject levelUp = this.Instantiate();
        levelUp.z = -3;
        levelUp.x = 0;
        levelUp.y = 0;
        Sprite levelUpSprite = new Sprite(mAtlas, 0.28f, 1630, 966, 1923, 1074);
        mLevelUpRenderer = new LevelUpSpriteRenderer(levelUpSprite);
        levelUp.AddComponent(mLevelUpRenderer);
    }

    /**
     * mScore sprite render
     **/
    private void initScore() {
        /*score picture (x0,y0,x1,y1)*/
        Map<Character, int[]> charPos = new HashMap<>();
        /*0-9*/
        charPos.put('0', new int[]{432, 871, 480, 931});
        // Digits 1 to 9 take consecutive 48-wide cells from x 0 to 432 in one row, and '0' takes
        // the next cell at 432 to 480.
        charPos.put('1', new int[]{0, 871, 48, 931});
        charPos.put('2', new int[]{48, 871, 96, 931});
        charPos.put('3', new int[]{96, 871, 144, 931});
        charPos.put('4', new int[]{144, 871, 192, 931});
        charPos.put('5', new int[]{192, 871, 240, 931});
        charPos.put('6', new int[]{240, 871, 288, 931});
        charPos.put('7', new int[]{288, 871, 336, 931});
        charPos.put('8', new int[]{336, 871, 384, 931});
        charPos.put('9', new int[]{384, 871, 432, 931});

        mScoreRenderer = new Score(mAtlas, charPos);
        GameObject mScoreGO = this.Instantiate();
        mScoreGO.z = 8;
        mScoreGO.y = 140;
        mScoreGO.AddComponent(mScoreRenderer);
        // Shows the starting score at once instead of waiting for the first one-second tick.
        mScoreRenderer.update(mGameLogic.getScore());
    }

    private void initBloodBar() {
        GameObject go = this.Instantiate();
        go.z = 8;
        go.y = 165;

        Sprite bloodSprite = new Sprite(mAtlas, 0, 760, 46, 806);
        mBloodRenderer = new Blood(bloodSprite);
        // The bar starts at the blood count the logic read from the config.
        mBloodRenderer.setBloodNumber(mGameLogic.getBloodNumber());
        go.AddComponent(mBloodRenderer);
    }


    @Override
    public void gameOver() {
        // Reached through the logic's onGameOver callback; stairs and child are updated before the
        // base game-over handling runs.
        for (StairGameObject o : mStairs) {
            o.setStepType(Constants.StepType.LEAVE);
        }
        if (mChild != null) {
            mChild.setGameOver();
        }
        super.gameOver();
    }

    @Override
    public void stopGame() {
        // After the base stop, releasing the logic removes queued score and spike messages and
        // quits its thread.
        super.stopGame();
        if (mGameLogic != null) {
            mGameLogic.release();
            mGameLogic = null;
        }
    }

    @Override
    public void onGameControlTouch(MotionEvent motionEvent) {
        if (mChild != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    mLastTouchX = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal motion counts: a change of more than 1.5 between samples
                    // sets the direction. For example last x 100 and new x 97 gives 3 and calls
                    // setMoving(false), while smaller changes keep the current direction.
                    float x = motionEvent.getX();
                    if (mLastTouchX == -1) {
                        mLastTouchX = x;
                    }
                    if (mLastTouchX - x > 1.5) {
                        mChild.setMoving(false);
                    } else if (mLastTouchX - x < -1.5) {
                        mChild.setMoving(true);
                    }
                    // Updated on every move so the direction follows the latest step of the drag,
                    // not its start.
                    mLastTouchX = x;
                    break;
                default:
                    break;
            }
        }
    }
}
