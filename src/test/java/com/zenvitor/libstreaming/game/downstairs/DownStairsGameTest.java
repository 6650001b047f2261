/*
 * Exercises the down-stairs game without rendering. start builds a DownStairsGame whose script has
 * one stage of normal stairs and a chosen blood count. step advances every component of every
 * object in mHierarchy by fixed frames on the test thread, and the listener records score and
 * game-over callbacks. Timed logic on the "DownStairsGame" HandlerThread is driven by stepping the
 * shadow clock and idling that thread's looper. The @After method stops any running game, and the
 * last tests check StairGameObject and StairGenerator on their own.
 */
package com.zenvitor.libstreaming.game.downstairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.view.MotionEvent;

import com.zenvitor.libstreaming.R;
import com.zenvitor.libstreaming.game.core.Component;
import com.zenvitor.libstreaming.game.core.GameObject;
import com.zenvitor.libstreaming.game.core.Texture;
import com.zenvitor.libstreaming.game.core.interfaces.GameController;
import com.zenvitor.libstreaming.game.core.interfaces.GameListener;
import com.zenvitor.libstreaming.game.core.render.SpriteRenderer;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsFogInfo;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsGameConfig;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsScript;
import com.zenvitor.libstreaming.game.downstairs.config.ObjPercentage;
import com.zenvitor.libstreaming.game.downstairs.renderer.SpikeSpriteRenderer;
import com.zenvitor.libstreaming.model.GameGLWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownStairsGameTest {
    /**
     * One sixtieth of a second per frame, so step(60) is one second of game time.
     */
    private static final float FRAME = 1 / 60f;

    /**
     * The list is copy-on-write and the flag volatile because callbacks may come from the game's
     * own thread while the test thread reads them.
     */
    private final List<Integer> scores = new CopyOnWriteArrayList<>();
    private volatile boolean over;
    private DownStairsGame game;

    private final GameListener listener = new GameListener() {
        @Override
        public void onGamePrepare(GameController gameController) {
        }

        @Override
        public void onGameStart() {
        }

        @Override
        public void onGameProcess(int score, float x, float y) {
            scores.add(score);
        }

        @Override
        public void onGameOver() {
            over = true;
        }
    };

    /**
     * Builds stair weights for normal and fire stairs; the other kinds keep their defaults.
     */
    private static ObjPercentage percentage(float normal, float fire) {
        ObjPercentage percentage = new ObjPercentage();
        percentage.setNormal(normal);
        percentage.setFire(fire);
        return percentage;
    }

    private void start(final int blood) {
        // The script maps a stage key to its settings; the single stage "0" gives only normal
        // stairs.
        final Map<String, DownStairsScript> script = new HashMap<>();
        DownStairsScript first = new DownStairsScript();
        first.setObjPercentage(percentage(1, 0));
        script.put("0", first);
        game = new DownStairsGame();
        game.initGame(RuntimeEnvironment.getApplication(), 720, 1280, new GameGLWrapper(), listener, new DownStairsGameConfig() {
            @Override
            public int getBlood() {
                return blood;
            }

            @Override
            public Map<String, DownStairsScript> getGameScript() {
                return script;
            }

            @Override
            public DownStairsFogInfo getFogInfo() {
                // No fog info is supplied.
                return null;
            }
        });
    }

    @After
    public void stop() {
        // game stays null in tests that never call start.
        if (game != null) {
            game.stopGame();
        }
    }

    private void step(int frames) {
        for (int i = 0; i < frames; i++) {
            // Components are updated in hierarchy order with the fixed frame time, standing in for
            // the game loop.
            for (GameObject gameObject : game.mHierarchy) {
                for (Component component : gameObject.components) {
                    component.Update(FRAME);
                }
            }
        }
    }

    /**
     * Returns the first object of the type in the hierarchy, or fails the test.
     */
    private <T> T find(Class<T> type) {
        for (GameObject gameObject : game.mHierarchy) {
            if (type.isInstance(gameObject)) {
                return type.cast(gameObject);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Finds the first object whose first component is a SpikeSpriteRenderer and returns its
     * component at index, so index picks one spike inside that object.
     */
    private SpikeSpriteRenderer spike(int index) {
        for (GameObject gameObject : game.mHierarchy) {
            if (gameObject.components.get(0) instanceof SpikeSpriteRenderer) {
                return (SpikeSpriteRenderer) gameObject.components.get(index);
            }
        }
        throw new AssertionError("no spikes");
    }

    @Test
    public void theChildFallsOntoTheFirstStairAndRidesItUp() {
        start(3);
        ChildGameObject child = find(ChildGameObject.class);
        StairGameObject stair = find(StairGameObject.class);

        // One second lets the child land, and the gap measured then must hold for another half
        // second for the child to count as riding.
        step(60);
        float standingGap = child.y - stair.y;
        step(30);

        assertEquals(Constants.StepType.STEPPED, stair.getStepType());
        assertEquals(standingGap, child.y - stair.y, 0.01f);
        // The message assumes the child starts at y 50. A larger y here means the child was
        // carried up.
        assertTrue("carried up from 50, at " + child.y, child.y > 50);
        assertFalse(over);
    }

    @Test
    public void theFirstDragOnlyMarksWhereTheFingerIs() {
        start(3);
        ChildGameObject child = find(ChildGameObject.class);
        step(60);
        float x = child.x;

        // The first move only records the finger at x 300. The second, at 200, is 100 to the left,
        // so the child must move left.
        game.onGameControlTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 600, 0));
        step(1);
        assertEquals(x, child.x, 0.001f);

        game.onGameControlTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 600, 0));
        step(1);
        assertTrue("moved left from " + x + " to " + child.x, child.x < x);
    }

    @Test
    public void fallingOutAtTheBottomEndsTheGame() {
        start(3);
        // Placing the child at y -260 puts it out at the bottom; one frame is enough to end the
        // game.
        find(ChildGameObject.class).y = -260;

        step(1);

        assertTrue(over);
    }

    @Test
    public void aSpikeStrikeCostsOneBloodAndTheLastOneEndsTheGame() {
        // Runs twice: with 2 blood one strike leaves the game going, with 1 it ends it.
        for (int blood : new int[]{2, 1}) {
            over = false;
            start(blood);
            step(60);
            SpikeSpriteRenderer spike = spike(3);
            spike.startShackAnimation();
            spike.startAttackAnimation(null);
            // The strike is polled for at most 60 frames, so a spike that never reaches the child
            // fails the assertion rather than looping.
            for (int i = 0; i < 60 && !spike.isAttackedChild(); i++) {
                step(1);
            }

            assertTrue(spike.isAttackedChild());
            assertEquals("blood " + blood, blood == 1, over);
            // Stopped in the loop so the next round's start begins fresh; @After stops the last
            // game.
            game.stopGame();
        }
    }

    @Test
    public void theScoreRisesEverySecond() {
        start(3);

        for (int second = 0; second < 3; second++) {
            // Each one-second step idles every live "DownStairsGame" thread, expecting one score
            // callback a second: 1, 2, 3.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && thread.isAlive() && "DownStairsGame".equals(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
        }

        assertEquals(Arrays.asList(1, 2, 3), scores);
    }

    @Test
    public void aNewStageKeepsOneSpikeAttackChainAndReleaseEndsTheThread() throws InterruptedException {
        Map<String, DownStairsScript> script = new HashMap<>();
        for (String score : new String[]{"0", "1"}) {
            DownStairsScript stage = new DownStairsScript();
            stage.setObjPercentage(percentage(1, 0));
            // Both stages set spike attack frequency 1; stage keys "0" and "1" are scores.
            stage.setSpikeAttackFrequency(1);
            script.put(score, stage);
        }
        DownStairsGameConfig config = new DownStairsGameConfig() {
            @Override
            public int getBlood() {
                return 3;
            }

            @Override
            public Map<String, DownStairsScript> getGameScript() {
                return script;
            }

            @Override
            public DownStairsFogInfo getFogInfo() {
                return null;
            }
        };
        final List<Integer> shakes = new CopyOnWriteArrayList<>();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Building the logic directly starts its "DownStairsGame" thread, found by comparing
        // thread sets; if several match, the last is kept.
        DownStairsGameLogic logic = new DownStairsGameLogic(RuntimeEnvironment.getApplication(), config, new DownStairsGameLogic.GameLogicListener() {
            @Override
            public void onScoreUpdate(int score) {
            }

            @Override
            public void onSpikeAttack(int attackNumber) {
            }

            @Override
            public void onSpikeShake(int spikeNumber) {
                shakes.add(spikeNumber);
            }

            @Override
            public void onChildTypeChanged(int type) {
            }

            @Override
            public void onLevelUp() {
            }

            @Override
            public void onBloodUpdate(int bloodNumber) {
            }

            @Override
            public void onHurt() {
            }

            @Override
            public void onGameOver() {
            }
        });
        HandlerThread thread = null;
        for (Thread candidate : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(candidate) && "DownStairsGame".equals(candidate.getName())) {
                thread = (HandlerThread) candidate;
            }
        }

        // Stage "1" begins at the first second; from then on one spike shakes each second.
        for (int second = 0; second < 3; second++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(thread.getLooper()).idle();
        }
        assertEquals(2, shakes.size());

        // Release should end the thread, which the bounded join then confirms.
        logic.release();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aVanishedStairThatComesBackAsFireDrawsItsFlamesAtTheirDepth() {
        StairGenerator generator = new StairGenerator();
        // All weight on fire, so a stair that comes back is dealt as fire.
        generator.setStairPercentage(percentage(0, 1));
        StairGameObject stair = new StairGameObject(new Texture(RuntimeEnvironment.getApplication(), R.drawable.atlas_crazy_stair),
                generator, Constants.StairType.DISAPPEAR);
        // Component 1 is the flame renderer, and its depth is recorded before the stair changes
        // type.
        SpriteRenderer flames = (SpriteRenderer) stair.components.get(1);
        float depth = flames.offsetZ;

        // Starts the one-off vanish and updates only the sprite renderer, for at most 60 frames,
        // until the stair reaches LEAVE.
        stair.setOnceAnimationStart();
        for (int i = 0; i < 60 && stair.getStepType() != Constants.StepType.LEAVE; i++) {
            stair.getSpriteRender().Update(FRAME);
        }
        // Moving the stair to y 400 and updating once brings it back, now as fire, with its flames
        // at the depth recorded earlier.
        stair.y = 400;
        stair.getSpriteRender().Update(FRAME);

        assertEquals(Constants.StairType.FIRE, stair.getStairType());
        assertEquals(depth, flames.offsetZ, 0);
    }

    @Test
    public void theGeneratorDealsOnlyTheWeightedStairTypes() {
        StairGenerator generator = new StairGenerator();
        // With equal weights for normal and fire, 200 draws should produce both types and nothing
        // else.
        generator.setStairPercentage(percentage(1, 1));

        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            types.add(generator.getStairs());
        }

        assertEquals(new HashSet<>(Arrays.asList(Constants.StairType.NORMAL, Constants.StairType.FIRE)), types);
    }
}
