/*
 * Runs the game's rules on its own HandlerThread: a one-second score tick, a spike cycle that
 * shakes and then attacks one random free spike per interval, and blood accounting for fire
 * stairs, spike touches and falls. Scripts from the config, keyed by score as a string, switch
 * stair percentages, spike interval and child role when the score reaches their key. Results reach
 * the game only through GameLogicListener, and release must be called to end the thread.
 */
package com.zenvitor.libstreaming.game.downstairs;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.zenvitor.libstreaming.game.core.Music;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsFogInfo;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsGameConfig;
import com.zenvitor.libstreaming.game.downstairs.config.DownStairsScript;

import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class DownStairsGameLogic {
    private final String TAG = DownStairsGameLogic.class.getSimpleName();
    /**
     * Guards mSpikeAvailList, which the handler thread draws from while setSpikeAvailable returns
     * spikes from its caller's thread.
     */
    private final Object mSpikeSync = new Object();
    private DownStairsGameHandler mHandler;

    private Context mContext;
    /**
     * Copied from the handler's counter on each tick; the handler holds the count that is
     * incremented.
     */
    private int mScore;
    private StairGenerator mStairGenerator;
    private LinkedList<Integer> mSpikeAvailList;
    private GameLogicListener mListener;
    private DownStairsGameConfig mConfig;
    /**
     * Starts at SPIKE_ATTACK_GAP_MILLIS and is replaced when a script sets a nonzero frequency.
     */
    private long mSpikeAttackMillis;
    private Map<String, DownStairsScript> mGameScript;
    private int mBloodNumber;
    private DownStairsFogInfo mFogInfo;
    /**
     * Reposted by every setSpikeAttack call, which keeps the cycle running until the queue is
     * cleared; held in a field so removeCallbacks can find it.
     */
    private final Runnable mSpikeAttackRunnable = new Runnable() {
        @Override
        public void run() {
            setSpikeAttack();
        }
    };

    DownStairsGameLogic(Context context, DownStairsGameConfig config, GameLogicListener listener) {
        this.mContext = context;
        this.mConfig = config;
        mGameScript = config.getGameScript();
        Log(mGameScript);
        this.mBloodNumber = mConfig.getBlood();
        this.mFogInfo = mConfig.getFogInfo();
        this.mSpikeAttackMillis = Constants.SPIKE_ATTACK_GAP_MILLIS;
        this.mListener = listener;

        init();
    }

    /**
     * 游戏中踩到预定好的楼梯和事件的处理逻辑
     *
     * @param stairType
     */
    void onStair(@Constants.StairType int stairType) {
        switch (stairType) {
            case Constants.StairType.SPRING:
                Music.play(mContext, "downstairs/spring_stair.mp3");
                break;
            case Constants.StairType.DISAPPEAR:
                Music.play(mContext, "downstairs/disappear_stair.mp3");
                break;
            case Constants.StairType.FIRE:
                // Fire stairs cost one blood; the pre-decrement hands the new count to onHurt,
                // e.g. 3 becomes 2.
                onHurt(--mBloodNumber);
                break;
            case Constants.StairType.NORMAL:
            default:
                Music.play(mContext, "downstairs/normal_stair.mp3");
                break;
        }
    }

    /**
     * 玩家撞到天空刺破
     */
    void onTouchSky() {
        onHurt(--mBloodNumber);
    }

    /**
     * 玩家跌落到底部
     */
    void onFallingOut() {
        // A fall ends the game whatever blood remains, with the bar set to zero before game over
        // is announced.
        mBloodNumber = 0;
        updateBlood(mBloodNumber);
        gameOver();
    }

    int getBloodNumber() {
        return mBloodNumber;
    }

    int getScore() {
        return mScore;
    }

    public StairGenerator getStairGenerator() {
        return mStairGenerator;
    }

    void release() {
        if (mHandler != null) {
            // Clears queued ticks and spike messages, then quits the looper so the HandlerThread
            // ends; the listener is cleared so later callbacks reach nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            mHandler = null;
        }
        mContext = null;
        mConfig = null;
        mListener = null;
    }

    private void init() {
        // Each logic instance starts its own thread, and release is where its looper is quit.
        HandlerThread thread = new HandlerThread("DownStairsGame");
        thread.start();
        mHandler = new DownStairsGameHandler(thread.getLooper(), new DownStairsGameHandler.DownStairsGameHandlerListener() {
            @Override
            public void onScoreUpdate(int score) {
                mScore = score;
                checkGameProcessProfile(mScore);
                if (mListener != null) {
                    mListener.onScoreUpdate(score);
                }
                // Reads mHandler into a local so a release that nulls the field cannot cause a
                // null dereference here; after release nothing is rescheduled and the score stops.
                DownStairsGameHandler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(DownStairsGameHandler.SCORE_UPDATE, Constants.UPDATE_SCORE_MILLIS);
                }
            }

            @Override
            public void onSpikeShake(int spikeNumber) {
                if (mListener != null) {
                    mListener.onSpikeShake(spikeNumber);
                    Music.play(mContext, "downstairs/spike_shake.mp3");
                }
            }

            @Override
            public void onSpikeAttack(int attackNumber) {
                if (mListener != null) {
                    mListener.onSpikeAttack(attackNumber);
                    Music.play(mContext, "downstairs/spike_attack.mp3");
                }
            }
        });
        // The first tick fires one second after construction, so score 1 is reported at about one
        // second.
        mHandler.sendEmptyMessageDelayed(DownStairsGameHandler.SCORE_UPDATE, Constants.UPDATE_SCORE_MILLIS);

        mStairGenerator = new StairGenerator();
        initSpikeAvailList();
        // Applies the score-0 script, if any, before play; the spike cycle only starts once a
        // matching script has a nonzero frequency.
        checkGameProcessProfile(0);
    }

    public float getFogSpeed() {
        return mFogInfo != null ? mFogInfo.getSpeed() : 0;
    }

    public float getFogConcentration() {
        return mFogInfo != null ? mFogInfo.getConcentration() : 0;
    }

    private void initSpikeAvailList() {
        synchronized (mSpikeSync) {
            if (mSpikeAvailList == null) {
                mSpikeAvailList = new LinkedList<>();
            }
            mSpikeAvailList.clear();
            for (int i = 0; i < Constants.SPIKE_NUMBER; i++) {
                mSpikeAvailList.add(i);
            }
        }
    }

    private synchronized int generateSpikeAttackNumber() {
        synchronized (mSpikeSync) {
            int spikeNumber = -1;
            // An empty pool yields -1, meaning every spike has been picked and not yet returned.
            if (mSpikeAvailList.size() > 0) {
                Random rand = new Random();
                int randomSpike = rand.nextInt(mSpikeAvailList.size());
                // remove(int) takes out the element at that index, so the spike cannot be picked
                // again until setSpikeAvailable returns it.
                spikeNumber = mSpikeAvailList.remove(randomSpike);
            }
            return spikeNumber;
        }
    }

    public void setSpikeAvailable(int spikeNumber) {
        synchronized (mSpikeSync) {
            // A spike returned after initSpikeAvailList() refilled the pool is already listed.
            if (!mSpikeAvailList.contains(spikeNumber)) {
                mSpikeAvailList.add(spikeNumber);
            }
        }
    }

    private void setSpikeAttack() {
        // Runs first on the calling thread and then on the handler thread through
        // mSpikeAttackRunnable. With a 10000 ms interval, a call at t picks spike A to shake at
        // t+10 s and attack at t+12 s, and the rerun at t+10 s picks the spike for t+20 s.
        final int spikeNumber = generateSpikeAttackNumber();
        if (mHandler != null) {
            // With -1 no shake is queued, but the cycle is still reposted so a returned spike can
            // be picked next time.
            if (spikeNumber >= 0) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(DownStairsGameHandler.SPIKE_SHAKE, spikeNumber), this.mSpikeAttackMillis);
            }
            mHandler.postDelayed(mSpikeAttackRunnable, this.mSpikeAttackMillis);
        }
    }

    private void checkGameProcessProfile(final int score) {
        // Only exact matches trigger a script, e.g. score 30 looks up key "30".
        if (mGameScript != null && mGameScript.get(String.valueOf(score)) != null) {
            final DownStairsScript script = mGameScript.get(String.valueOf(score));
            final DownStairsGameHandler handler = mHandler;
            if (handler == null) {
                return;
            }
            mStairGenerator.setStairPercentage(script.getObjPercentage());
            // Only pending shakes are dropped here; SPIKE_ATTACK messages already queued still
            // run.
            handler.removeMessages(DownStairsGameHandler.SPIKE_SHAKE);

            initSpikeAvailList();
            if (script.getSpikeAttackFrequency() != 0) {
                // The frequency is in seconds, e.g. 2.5 gives 2500 ms; the old runnable is removed
                // first so only one cycle runs.
                mSpikeAttackMillis = (long) (script.getSpikeAttackFrequency() * 1000);
                handler.removeCallbacks(mSpikeAttackRunnable);
                setSpikeAttack();
            }

            if (mListener != null) {
                mListener.onChildTypeChanged(script.getRole());
                // Score 0 is the starting script, so it sets the role without the level-up sound
                // or banner.
                if (score != 0) {
                    Music.play(mContext, "downstairs/level_up.mp3");
                    mListener.onLevelUp();
                }
            }
        }
    }

    private void onHurt(int bloodNumber) {
        Music.play(mContext, "downstairs/hurt.mp3");
        if (mListener != null) {
            mListener.onHurt();
        }
        updateBlood(bloodNumber);
        // The check reads the field, which the callers have already decremented; the parameter
        // only feeds the blood bar.
        if (mBloodNumber == 0) {
            gameOver();
        }
    }

    private void updateBlood(int bloodNumber) {
        if (mListener != null) {
            mListener.onBloodUpdate(bloodNumber);
        }
    }

    private void gameOver() {
        Music.play(mContext, "downstairs/game_over.mp3");
        if (mListener != null) {
            mListener.onGameOver();
        }
        if (mHandler != null) {
            // Clearing the queue stops further score ticks and spike messages, but the thread
            // keeps running until release.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void Log(Map<String, DownStairsScript> gameScript) {
        if (gameScript != null) {
            Set<String> keys = gameScript.keySet();
            for (String key : keys) {
                Log.d(TAG, "key:" + key);
                DownStairsScript script = gameScript.get(key);
                Log.d(TAG, "role:" + script.getRole() + ", attack:" + script.getSpikeAttackFrequency());
                Log.d(TAG, "normal:" + script.getObjPercentage().getNormal() + ", fire:" + script.getObjPercentage().getFire() + ", spring:"
                        + script.getObjPercentage().getSpring() + ", disappear:" + script.getObjPercentage().getDisappear() + ", moving:" + script.getObjPercentage().getMoving());
            }
        }
    }

    public interface GameLogicListener {
        void onScoreUpdate(int score);

        void onSpikeAttack(int attackNumber);

        void onSpikeShake(int spikeNumber);

        void onChildTypeChanged(int type);

        void onLevelUp();

        void onBloodUpdate(int bloodNumber);

        void onHurt();

        void onGameOver();
    }
}
