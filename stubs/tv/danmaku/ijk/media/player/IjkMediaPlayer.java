package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ijkplayer's native player, whose libraries this machine does not have. It plays
 * through the platform player like AndroidMediaPlayer and keeps the options it is given; no SEI
 * data is ever read.
 */
public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final boolean mInitSeiCallback;
    private final Map<String, Long> mOptions = new HashMap<>();

    public IjkMediaPlayer(boolean initSeiCallback) {
        mInitSeiCallback = initSeiCallback;
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }
}
