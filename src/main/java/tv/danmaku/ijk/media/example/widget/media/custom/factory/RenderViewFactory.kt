/*
 * Creates the render view a player draws into. Texture binds its surface holder to the given
 * player and copies that player's current video size and sample aspect ratio. Surface returns a
 * bare SurfaceRenderView and does not bind it.
 */
package tv.danmaku.ijk.media.example.widget.media.custom.factory

import android.content.Context

import tv.danmaku.ijk.media.example.widget.media.IRenderView
import tv.danmaku.ijk.media.example.widget.media.SurfaceRenderView
import tv.danmaku.ijk.media.example.widget.media.TextureRenderView
import tv.danmaku.ijk.media.player.IMediaPlayer

sealed class RenderViewFactory {
    abstract fun get(context: Context, player: IMediaPlayer): IRenderView

    object Texture : RenderViewFactory() {
        override fun get(context: Context, player: IMediaPlayer): IRenderView {
            return TextureRenderView(context).apply {
                surfaceHolder.bindToMediaPlayer(player)
                setVideoSize(player.videoWidth, player.videoHeight)
                setVideoSampleAspectRatio(
                    player.videoSarNum,
                    player.videoSarDen
                )
            }
        }

    }

    object Surface : RenderViewFactory() {
        override fun get(context: Context, player: IMediaPlayer): IRenderView {
            // Unlike Texture, this variant ignores the player argument.
            return SurfaceRenderView(context)
        }

    }

}
