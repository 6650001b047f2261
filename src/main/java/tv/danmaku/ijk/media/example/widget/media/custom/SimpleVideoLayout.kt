/*
 * Hosts a media player and its render view inside a frame layout, and tracks a current and a
 * target playback state so that a play request made before preparation ends still takes effect
 * once the player is prepared. Setup goes through Builder.ready(), which creates the player and
 * the render view and returns a Ready object; its setPath and prepareAsync install the player
 * callbacks and start preparation. Player callbacks then drive the state: prepare sets the video
 * size and may start playback, rendering start begins a once-per-second progress schedule, and
 * completion stops it. An optional PlayerController is linked both ways through LiveData: the
 * layout writes duration and progress into it and observes its play, seek and roll values to
 * command the player. Release runs on detach when autoRelease is set, with the player teardown
 * handed to an executor.
 */
package tv.danmaku.ijk.media.example.widget.media.custom

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import tv.danmaku.ijk.media.example.widget.media.IRenderView
import tv.danmaku.ijk.media.example.widget.media.custom.factory.PlayerFactory
import tv.danmaku.ijk.media.example.widget.media.custom.factory.RenderViewFactory
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer

class SimpleVideoLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Null until Builder.ready() and again after release(); the other uses here go through safe
     * calls.
     */
    internal var player: AbstractMediaPlayer? = null

    /**
     * When true, onDetachedFromWindow calls release(true); ready() overwrites it with the
     * Builder's setting.
     */
    private var autoRelease: Boolean = true
    /**
     * Applied to each render view as it is set; Builder.setAspectRatio writes this field directly.
     */
    private var currentAspectRatio: Int = ASPECT_RATIO_FILL_PARENT
    private var renderView: IRenderView? = null

    /**
     * Default executor for release(); its single thread runs player teardowns one after another in
     * submission order.
     */
    private var releaseExecutor: Executor = Executors.newSingleThreadExecutor()
    private var surfaceHolder: IRenderView.ISurfaceHolder? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Last rotation the player reported; setRenderView reapplies it so a replacement view keeps
     * the orientation.
     */
    private var videoRotationDegree: Int = 0
    /**
     * The running progress schedule; replaced on each rendering start and stopped on completion,
     * release and roll.
     */
    private var updater: ScheduleUpdater? = null
    /**
     * Latest surface size; the prepared listener compares it with the video size before starting.
     */
    private var surfaceHeight: Int = 0
    private var surfaceWidth: Int = 0

    /**
     * Registered on each render view in setRenderView and removed again when that view is
     * replaced.
     */
    private val renderCallback: IRenderView.IRenderCallback =
        object : IRenderView.IRenderCallback {
            override fun onSurfaceChanged(
                holder: IRenderView.ISurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                surfaceWidth = width
                surfaceHeight = height
            }

            override fun onSurfaceCreated(
                holder: IRenderView.ISurfaceHolder,
                width: Int,
                height: Int
            ) {
                surfaceHolder = holder
                // The player is bound as soon as the surface exists; while player is null nothing
                // is bound.
                player?.let { holder.bindToMediaPlayer(it) }
            }

            override fun onSurfaceDestroyed(
                holder: IRenderView.ISurfaceHolder
            ) {
                // Only detaches the display; the player is neither stopped nor released, so it
                // stays prepared.
                releaseWithoutStop()
            }
        }

    /**
     * Called with true on attach and false on detach; on detach it runs after release(), so player
     * is already null.
     */
    fun setOnWindowAttachedStateChange(listener: (Boolean) -> Unit) {
        attachedWindowListener = listener
    }

    fun setOnPrepareListener(listener: (IMediaPlayer) -> Unit) {
        onPreparedListener = listener
    }

    /**
     * The listener's Boolean becomes the player's error-callback result; with no listener the
     * callback returns true.
     */
    fun setOnErrorListener(listener: (IMediaPlayer, Int, Int) -> Boolean) {
        errorListener = listener
    }

    fun setOnCompleteListener(listener: (IMediaPlayer) -> Unit) {
        completeListener = listener
    }

    /**
     * Invoked with true at MEDIA_INFO_BUFFERING_START and false at MEDIA_INFO_BUFFERING_END.
     */
    var bufferListener: ((Boolean) -> Unit)? = null

    private var errorListener: ((IMediaPlayer, Int, Int) -> Boolean)? = null
    private var completeListener: ((IMediaPlayer) -> Unit)? = null
    private var onPreparedListener: ((IMediaPlayer) -> Unit)? = null
    private var attachedWindowListener: ((Boolean) -> Unit)? = null


    /**
     * Installed by Ready.prepareAsync; whatever the code, the listener returns true.
     */
    private val infoListener: IMediaPlayer.OnInfoListener =
        IMediaPlayer.OnInfoListener { _, what, extra ->
            when (what) {
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    // Writing isPlay also reaches the isPlay observer registered in
                    // setPlayerController.
                    controller?.isPlay?.value = true
                    Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
                    // Progress ticks begin only once frames render, not at prepare.
                    createScheduleToUpdateProgress()
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    videoRotationDegree = extra
                    Log.d(
                        TAG,
                        "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra"
                    )
                    // The degree is stored first even without a render view, so setRenderView can
                    // apply it later.
                    if (renderView != null) renderView?.setVideoRotation(extra)
                }

                IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> Log.d(
                    TAG,
                    "MEDIA_INFO_AUDIO_RENDERING_START:"
                )

                IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> Log.d(
                    TAG,
                    "MEDIA_INFO_VIDEO_TRACK_LAGGING:"
                )

                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    bufferListener?.invoke(true)
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    bufferListener?.invoke(false)
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_END:")
                }

                IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> Log.d(
                    TAG,
                    "MEDIA_INFO_NETWORK_BANDWIDTH: $extra"
                )

                IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> Log.d(
                    TAG,
                    "MEDIA_INFO_BAD_INTERLEAVING:"
                )

                IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> Log.d(
                    TAG,
                    "MEDIA_INFO_NOT_SEEKABLE:"
                )

                IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> Log.d(
                    TAG,
                    "MEDIA_INFO_METADATA_UPDATE:"
                )

                IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> Log.d(
                    TAG,
                    "MEDIA_INFO_SUBTITLE_TIMED_OUT:"
                )

                IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> Log.d(
                    TAG,
                    "MEDIA_INFO_UNSUPPORTED_SUBTITLE:"
                )
            }
            true
        }

    /**
     * Builds a tick that reads the player position and posts it as an Updater value, which the
     * seek-bar observer ignores, so ticks never trigger a seek.
     */
    private fun createScheduleToUpdateProgress() {
        // Any running schedule is cancelled and its thread shut down so ticks from an earlier
        // start never stack.
        updater?.release()
        val durationTask: () -> Unit = {
            player?.run {
                // postValue is used because the task runs on the scheduler thread.
                val newValue = SeekBarSource.Updater(currentPosition.toInt())
                controller?.seekBarProgress?.postValue(newValue)
            }
        }
        // First tick at once, then every second; when the context is a LifecycleOwner, its
        // ON_DESTROY releases the updater.
        updater = ScheduleUpdater(durationTask, true, context as? LifecycleOwner).also { it.startUpdate(0, 1, TimeUnit.SECONDS) }
    }

    /**
     * Runs when preparation ends: records the state, notifies the caller, fills the controller,
     * then starts only if playback was requested and the surface is ready.
     */
    private val _preparedListener: IMediaPlayer.OnPreparedListener =
        IMediaPlayer.OnPreparedListener { mp: IMediaPlayer? ->
            currentState = STATE_PREPARED
            val listener = onPreparedListener
            if (listener != null) {
                listener.invoke(mp!!)
            }
            videoWidth = mp!!.videoWidth
            videoHeight = mp.videoHeight
            /** update ui */
            if (controller != null) {
                // The duration in ms, truncated to Int, becomes the seek-bar max; the completion
                // listener later reads it back with !!.
                controller?.seekBarMax?.value = mp.getDuration().toInt()
                if (seekWhenPrepared != 0){
                    controller?.seekBarProgress?.value = SeekBarSource.Updater(seekWhenPrepared)
                }
            }

            val renderView: IRenderView? = this@SimpleVideoLayout.renderView
            // With no video size there is no resize to wait for, so playback starts at once if
            // requested.
            if (videoWidth == 0 || videoHeight == 0) {
                if (targetState == STATE_PLAYING) start()
                return@OnPreparedListener
            }
            if (renderView == null) return@OnPreparedListener
            renderView.setVideoSize(videoWidth, videoHeight)
            // For example, a 1280x720 surface and a 1280x720 video start here; if the view must
            // still resize, start() is not called here.
            if (
                (!renderView.shouldWaitForResize()
                || (surfaceWidth == videoWidth
                        && surfaceHeight == videoHeight))
                && targetState == STATE_PLAYING
            ) start()
        }

    /**
     * Completed is still a playback state, so a later play from the controller reaches
     * player.start().
     */
    private val _completeListener = IMediaPlayer.OnCompletionListener {
        currentState = STATE_PLAYBACK_COMPLETED
        targetState = STATE_PLAYBACK_COMPLETED

        // stopUpdate(false) lets a running tick finish; the seek-complete listener restarts ticks
        // after a seek.
        updater?.stopUpdate(false)
        controller?.run {
            // The bar snaps to its max so a truncated last tick doesn't leave it short; seekBarMax
            // must already hold a value.
            val max = this.seekBarMax.value!!
            this.seekBarProgress.value = SeekBarSource.Updater(max)
        }

        val listener = completeListener
        if (listener != null) {
            listener.invoke(it)
        }
    }
    private var videoWidth = 0
    private var videoHeight = 0

    companion object {
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_PLAYBACK_COMPLETED = 5
        const val TAG: String = "SimpleVideoView"

        /**
         * These codes are passed unchanged to IRenderView.setAspectRatio.
         */
        const val ASPECT_RATIO_FIT_PARENT = 0
        const val ASPECT_RATIO_FILL_PARENT = 1
        const val ASPECT_RATIO_WRAP_CONTENT = 2
        const val ASPECT_RATIO_16_9_FIT_PARENT = 4
        const val ASPECT_RATIO_4_3_FIT_PARENT = 5

    }

    /**
     * currentState is what the player has reached, targetState what the caller asked for; the
     * prepared listener acts on targetState.
     */
    private var currentState = STATE_IDLE
    private var targetState = STATE_IDLE
    private var seekWhenPrepared = 0
    private var controller: PlayerController? = null

    init {
        setFocusable(true)
        setFocusableInTouchMode(true)
        currentState = STATE_IDLE
        targetState = STATE_IDLE
        // audio manager
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested when the view is constructed; release() abandons it on the executor
        // thread.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        // for controller
        lifecycleOwner = context as? LifecycleOwner
    }

    /**
     * Starts the player only in a playback state; the request is recorded either way, so the
     * prepared listener can start it later.
     */
    private fun start() {
        if (isInPlaybackState()) {
            if (player != null) {
                player?.start()
                currentState = STATE_PLAYING
            }
        }
        targetState = STATE_PLAYING
    }

    /**
     * Error, idle and preparing are excluded, so prepared, playing and completed pass.
     */
    private fun isInPlaybackState(): Boolean {
        return player != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedWindowListener?.invoke(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The target state is cleared as well, so playing again needs a new ready() and
        // prepareAsync().
        if (autoRelease) release(true)
        attachedWindowListener?.invoke(false)
    }

    /**
     * Each call returns a new Builder; its options take effect only in ready().
     */
    fun createBuilder() = Builder()
    fun releaseWithoutStop() {
        player?.run {
            setDisplay(null)
        }
    }

    @JvmOverloads
    fun release(
        clearTargetState: Boolean,
        executor: Executor? = releaseExecutor
    ) {
        // With a null executor nothing is released. Otherwise the state reset runs on the caller's
        // thread and the teardown on the executor's thread.
        executor?.run {
            // The player is captured before the field is cleared, so the teardown closure keeps it
            // while new calls see null.
            val released = player
            updater?.stopUpdate(true)
            player = null
            currentState = STATE_IDLE
            if (clearTargetState) targetState = STATE_IDLE
            this.execute {
                released?.run {
                    // Reset, release and listener clearing all run on the executor thread, off the
                    // caller's thread.
                    reset()
                    release()
                    setDisplay(null)
                    setOnPreparedListener(null)
                    setOnVideoSizeChangedListener(null)
                    setOnCompletionListener(null)
                    setOnErrorListener(null)
                    setOnInfoListener(null)
                    setOnBufferingUpdateListener(null)
                    setOnSeekCompleteListener(null)
                    setOnTimedTextListener(null)
                    setOnSeiDataUpdateListener(null)
                }
                // Focus is abandoned even when no player was held.
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                am.abandonAudioFocus(null)
            }
        }
    }

    /**
     * The old view is detached from the player, unregistered and removed before the new one
     * receives the aspect ratio, any known video size and the rotation.
     */
    internal fun setRenderView(renderView: IRenderView) =
        renderView.let {
            this.renderView?.run {
                player?.setDisplay(null)
                removeRenderCallback(renderCallback)
                removeView(this.view)
            }
            this.renderView = null
            this.renderView = renderView
            this.renderView?.setAspectRatio(currentAspectRatio)
            // The size is passed only once a prepare has reported it.
            if (videoWidth > 0 && videoHeight > 0) this.renderView?.setVideoSize(videoWidth, videoHeight)
            val view = renderView.view
            // Centered wrap_content params let the render view size itself from the video size and
            // aspect ratio.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            view.setLayoutParams(params)
            addView(view)
            // With the callback in place, onSurfaceCreated binds the player once this view's
            // surface exists.
            renderView.addRenderCallback(renderCallback)
            renderView.setVideoRotation(videoRotationDegree)
        }

    /** add controller  */
    fun setPlayerController(controller: PlayerController) {
        this.controller = controller
        // Observers are added only when a lifecycle owner exists, and they follow that owner's
        // lifecycle.
        lifecycleOwner?.run {
            // A new LifecycleOwner wrapping the same lifecycle, shared by the three observers
            // below.
            val lifecycleGetter = object : LifecycleOwner { override val lifecycle get() = this@run.lifecycle }
            controller.isPlay.observe(lifecycleGetter, Observer {
                // while preparing, a play request is only remembered
                if (currentState == STATE_PREPARING && it) {
                    targetState = STATE_PLAYING
                    return@Observer
                }
                // Start needs both a playback state and a true value; every other case calls
                // pause().
                if (isInPlaybackState() && it) player?.start() else player?.pause()
            })
            controller.seekBarProgress.observe(lifecycleGetter, Observer {
                // Only User values seek; Updater values from ticks, prepare and completion only
                // update the display.
                if (it is SeekBarSource.User) {
                    if (isInPlaybackState()) player?.seekTo(it.progress)
                }
            })
            // Relative seek: at 5000 ms a roll of -8000 gives -3000, clamped to 0; with a 60000 ms
            // duration a target of 65000 becomes 60000.
            controller.rollInMS.observe(lifecycleGetter, Observer {
                player?.run {
                    val target = currentPosition.toInt() + it
                    val adjust = target.coerceIn((0..duration.toInt()))
                    // Writing a User value makes the seekBarProgress observer above perform the
                    // seek.
                    controller.seekBarProgress.value = SeekBarSource.User(adjust)
                    updater?.stopUpdate(true)
                }
            })
        }
    }

    /**
     * Collects options; ready() copies them onto the layout and creates the player.
     */
    inner class Builder {

        private var playerFactory: PlayerFactory = PlayerFactory.IjkPlayer(true)
        private var renderViewFactory: RenderViewFactory = RenderViewFactory.Texture
        private var autoRelease = true
        private var releaseExecutor: Executor? = null
        private var controller: PlayerController? = null
        private var lifecycleOwner: LifecycleOwner? = null

        fun setRenderViewFactory(factory: RenderViewFactory) = apply { renderViewFactory = factory }
        fun setPlayerFactory(factory: PlayerFactory) = apply { playerFactory = factory }
        fun setReleaseOnDetachedFromWindow(enable: Boolean) = apply { autoRelease = enable }
        fun setReleaseExecutor(executor: Executor) = apply { releaseExecutor = executor }
        fun setPlayerController(controller: PlayerController) = apply { this.controller = controller }
        /**
         * Unlike the other setters, this writes the layout's field immediately instead of in
         * ready().
         */
        fun setAspectRatio(ratio: Int) = apply { currentAspectRatio = ratio }
        fun setLifeCycleOwner(owner: LifecycleOwner) = apply { this.lifecycleOwner = owner }

        /**
         * The player must exist before the render view factory receives it.
         */
        fun ready() =
            this@SimpleVideoLayout
                .run {
                    player = playerFactory.create()
                    setRenderView(renderViewFactory.get(context, player!!))
                    autoRelease = this@Builder.autoRelease
                    this@Builder.releaseExecutor?.let { releaseExecutor = it }
                    // This is assigned before setPlayerController below, so the controller
                    // observers are bound to the supplied owner.
                    this@Builder.lifecycleOwner?.let { lifecycleOwner = it }
                    this@Builder.controller?.let { setPlayerController(it) }
                    // Ready wraps the same player; the caller continues with setPath and
                    // prepareAsync.
                    Ready(player!!)
                }


    }

    /**
     * Holds the source URI and request headers for one player; one header is preset.
     */
    inner class Ready(private val player: IMediaPlayer) {
        private val header: MutableMap<String, String> = HashMap<String, String>().apply {
            this["Referer"] = "https://streaming.example/"
        }
        private var path: Uri = Uri.EMPTY
            private set

        /**
         * A non-null map replaces every header, the preset one included; null keeps the current
         * ones.
         */
        @JvmOverloads
        fun setPath(
            uri: Uri,
            header: Map<String, String>? = null
        ): Ready {
            this.path = uri
            if (header != null) {
                this.header.clear()
                this.header.putAll(header)
            }
            return this
        }

        fun prepareAsync(
            autoPlay: Boolean = true
        ) {
            // Nothing happens until setPath supplied a non-empty URI.
            if (path.equals(Uri.EMPTY)) return
            // With autoPlay false, targetState keeps whatever an earlier call set.
            if (autoPlay) targetState = STATE_PLAYING
            currentState = STATE_PREPARING
            player.run {
                // Listeners are installed before setDataSource, so callbacks from this preparation
                // reach them.
                setOnPreparedListener(_preparedListener)
                setOnInfoListener(infoListener)
                setOnCompletionListener(_completeListener)
                setOnSeekCompleteListener(seekCompleteListener)
                // The buffered percent times the duration in ms is posted, e.g. 50 and 60000 give
                // 3000000.
                setOnBufferingUpdateListener { mp, percent ->
                    controller?.let { ll -> ll.seekBarBuffer?.postValue(percent * mp.duration.toInt()) }
                }
                // Without an error listener the callback returns true.
                setOnErrorListener { mp, what, extra ->
                    errorListener?.let { it(mp, what, extra) } ?: true
                }
                // Content URIs and other schemes all go through the context with the headers.
                setDataSource(context, path, header)
                // Preparation runs asynchronously; its result arrives in _preparedListener.
                prepareAsync()
            }
            // The layout was made focusable in init, so it can take focus here.
            requestFocus()
        }
    }

    /**
     * Restarts the once-per-second ticks after a seek, such as one caused by a roll that stopped
     * them.
     */
    private val seekCompleteListener = IMediaPlayer.OnSeekCompleteListener {
        updater?.startUpdate(0, 1, TimeUnit.SECONDS)
    }

    /**
     * Runs a command at a fixed rate on its own scheduler thread and, given a lifecycle owner,
     * releases itself on ON_DESTROY.
     */
    private class ScheduleUpdater(
        private var commands: (() -> Unit)?,
        private val shouldCloseImmediately: Boolean = true,
        lifecycleOwner: LifecycleOwner? = null
    ) :
        LifecycleObserver {

        init {
            lifecycleOwner?.lifecycle?.addObserver(this)
        }

        private var schedule: ScheduledFuture<*>? = null
        private val timeThreadPool = Executors.newSingleThreadScheduledExecutor()

        /**
         * Any earlier schedule is cancelled first, so each updater runs at most one schedule.
         */
        fun startUpdate(delay: Long, fre: Long, unit: TimeUnit) {
            stopUpdate(true)
            schedule = this.timeThreadPool
                .scheduleAtFixedRate(
                    { commands?.let { it() } },
                    delay, fre, unit
                )

        }

        fun stopUpdate(now: Boolean) {
            // cancel(true) interrupts a tick that is currently running; cancel(false) lets it finish.
            schedule?.cancel(now)
            schedule = null
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun release(owner: LifecycleOwner? = null) {
            this.stopUpdate(shouldCloseImmediately)
            if (shouldCloseImmediately) timeThreadPool.shutdownNow() else timeThreadPool.shutdown()
            commands = null
        }
    }

}
