/*
 * Runs on the logic's HandlerThread looper and turns timed messages into listener calls. Each
 * SCORE_UPDATE adds one to its own score, and each SPIKE_SHAKE reports the shake and queues the
 * matching SPIKE_ATTACK 2000 ms later.
 */
package com.zenvitor.libstreaming.game.downstairs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DownStairsGameHandler extends Handler {
    static final int SCORE_UPDATE = 1;
    static final int SPIKE_SHAKE = 2;
    private static final int SPIKE_ATTACK = 3;
    private DownStairsGameHandlerListener mListener;
    private int mScore;

    DownStairsGameHandler(Looper looper, DownStairsGameHandlerListener listener) {
        super(looper);
        this.mListener = listener;
        this.mScore = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SCORE_UPDATE:
                if (mListener != null) {
                    // Does not reschedule itself; the listener queues the next SCORE_UPDATE, so
                    // ticks stop once the queue is cleared.
                    mListener.onScoreUpdate(++mScore);
                }
                break;
            case SPIKE_SHAKE:
                // The spike index travels in msg.obj as a boxed Integer and is passed unchanged
                // into the attack message.
                int spikeNumber = (int) msg.obj;
                if (mListener != null) {
                    mListener.onSpikeShake((spikeNumber));
                }
                sendMessageDelayed(obtainMessage(SPIKE_ATTACK, spikeNumber), Constants.SPIKE_SHAKE_TOTAL_TIME);
                break;
            case SPIKE_ATTACK:
                int attackNumber = (int) msg.obj;
                if (mListener != null) {
                    mListener.onSpikeAttack(attackNumber);
                }
                break;
            default:
                break;
        }
    }

    public int getScore() {
        return mScore;
    }

    public interface DownStairsGameHandlerListener {
        void onScoreUpdate(int score);

        void onSpikeAttack(int attackNumber);

        void onSpikeShake(int spikeNumber);
    }
}
