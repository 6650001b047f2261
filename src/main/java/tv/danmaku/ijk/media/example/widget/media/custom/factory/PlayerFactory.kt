/*
 * Builds a new media player on each create() call, either an IjkMediaPlayer with preset player
 * options or a platform-backed AndroidMediaPlayer. Callers pick the variant as a sealed subtype
 * and then call create().
 */
package tv.danmaku.ijk.media.example.widget.media.custom.factory

import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

sealed class PlayerFactory {
    abstract fun create(): AbstractMediaPlayer

    /**
     * initSeiCallback is passed straight to the IjkMediaPlayer constructor.
     */
    class IjkPlayer(private val initSeiCallback: Boolean) : PlayerFactory() {
        override fun create(): AbstractMediaPlayer {
            return IjkMediaPlayer(initSeiCallback).apply {
                // Options are set inside apply, so the returned player already carries them:
                // mediacodec 1 turns on hardware decoding, auto-rotate is off, the buffer limit is
                // 262144 bytes, seeking is accurate, and start-on-prepared 0 means playback does
                // not begin by itself once prepared.
                setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        1
                )
                setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-auto-rotate",
                        0
                )
                setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        256 * 1024
                )
                setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "enable-accurate-seek",
                        1
                )
                setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "start-on-prepared",
                        0
                )
            }
        }
    }

    /**
     * A singleton, yet create() still returns a new AndroidMediaPlayer on each call.
     */
    object AndroidPlayer : PlayerFactory() {
        override fun create(): AbstractMediaPlayer {
            return AndroidMediaPlayer()
        }
    }
}
