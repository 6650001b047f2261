/*
 * Plays a recorded live stream full screen and lays host info, like and share controls and status
 * messages over the video. onCreate binds the views and wires the player's error, completion and
 * buffering callbacks to the controller's LiveData. If the intent carries a LiveItemBean, it also
 * builds a ReplayViewModel and a presenter whose LiveData fill the overlay, then starts preparing
 * the replay URL. Three flags decide what the overlay shows: preparedAndStart makes sure
 * controllerObserver is attached to showController once per playback run, theEnd stops controller
 * toggling after completion, and isBuffering keeps the play buttons hidden while loading.
 */
package com.dormero.liveapp.modules.replay.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dormero.liveapp.C
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.LiveItemBean
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.modules.common.dialog.share.BottomShareDialog
import com.dormero.liveapp.modules.common.ext.setVisibleOrGone
import com.dormero.liveapp.modules.replay.ReplayPresenterImpl
import com.dormero.liveapp.modules.replay.SimpleInfoFragment
import com.dormero.liveapp.modules.replay.interfase.ReplayContract
import com.dormero.liveapp.modules.replay.viewmodel.ReplayViewModel
import com.dormero.liveapp.modules.replay.viewmodel.ReplayViewModelFactory
import io.vellenor.common.util.FastClickUtil
import tv.danmaku.ijk.media.example.widget.media.custom.SeekBarSource
import tv.danmaku.ijk.media.example.widget.media.custom.SimpleVideoLayout
import tv.danmaku.ijk.media.example.widget.media.custom.VideoControllerLayout

class ReplayVideoActivity : AppCompatActivity(R.layout.activity_play_record) {

    private lateinit var backgroundImage: ImageView
    private lateinit var avatar: ImageView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var topRegion: Group
    /**
     * Play/pause and the two roll buttons, kept hidden while the player is buffering.
     */
    private lateinit var playGroup: List<View>
    /**
     * Seek bar, title, time and bottom backing views, faded together with the top region.
     */
    private lateinit var bottomGroup: List<View>
    private lateinit var msgTextView: TextView
    private lateinit var msgBgView: View
    private lateinit var msgImageView: ImageView
    private lateinit var video: SimpleVideoLayout
    private lateinit var controllerLayout: VideoControllerLayout

    private var presenter: ReplayContract.Presenter? = null


    /**
     * Built on first access from liveItemBean; because lazy caches its result, a null bean at that
     * moment leaves the dialog null for the activity's life. The share link is C.H5_URL plus
     * share.html with the live id and a fixed lang parameter, and fullScreen is passed as the
     * dialog's callback.
     */
    private val bottomDialog by lazy {
        liveItemBean?.let {
            val text = getString(R.string.share_record) + it.nickname + getString(
                    R.string.share_record_text)
            val url = it.live_title
            val imageUrl = it.live_cover
            val playUrl = C.H5_URL + "share.html?live_id=" + it.getLive_id() + "&lang=zh_TW"

            BottomShareDialog(this, text, url, imageUrl, playUrl) { fullScreen() }
        }
    }

    private var liveItemBean: LiveItemBean? = null

    /**
     * Set by the first play event after preparing or after a completion; while true, further play
     * events do not attach controllerObserver again.
     */
    private var preparedAndStart = false

    /**
     * Set when playback completes and cleared by the next play event; while set, controller
     * show/hide events are ignored so the end screen stays put.
     */
    private var theEnd = false

    /**
     * Written by bufferListener and read by controllerObserver, so a controller toggle during
     * buffering does not reveal the play buttons over the spinner.
     */
    @Volatile
    private var isBuffering: Boolean = false


    /**
     * Mirrors the controller's show/hide state onto the overlay with fades. It is attached only
     * after the first play (see isPlay below) and detached again on completion.
     */
    private val controllerObserver = Observer<Boolean> { isShow ->
        if (theEnd) {
            return@Observer
        }
        topRegion.setVisibleWithAnim(isShow)
        if (!isBuffering) {
            playGroup.forEach { it.setVisibleWithAnim(isShow) }
        }
        bottomGroup.forEach { it.setVisibleWithAnim(isShow) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen()

        backgroundImage = findViewById(R.id.iv_background)
        avatar = findViewById(R.id.iv_avatar)
        loadingProgress = findViewById(R.id.pb_loading)
        topRegion = findViewById(R.id.group_top)
        playGroup = mutableListOf(
                findViewById(R.id.iv_play_or_pause),
                findViewById(R.id.iv_roll_foreword),
                findViewById(R.id.iv_roll_backword))
        bottomGroup = mutableListOf(
                findViewById(R.id.sk_play),
                findViewById(R.id.tv_video_title),
                findViewById(R.id.tv_time),
                findViewById(R.id.v_bottom_region),
                findViewById(R.id.v_transparent))
        msgBgView = findViewById(R.id.v_bg_message)
        msgImageView = findViewById(R.id.iv_message)
        msgTextView = findViewById(R.id.tv_message)


        video = findViewById(R.id.simple_stream)
        video.setOnErrorListener { _, _, _ ->
            showMessage(MSG_ERROR)
            true
        }

        // The end message is shown before theEnd is set; that branch also detaches
        // controllerObserver and resets preparedAndStart.
        video.setOnCompleteListener {
            showMessage(MSG_THE_DND)
            theEnd = true
        }

        // Play buttons return when buffering ends only if the top region is currently visible. For
        // example, if buffering ends while the controls are hidden, topRegion is GONE, so isShow
        // is false and the buttons stay hidden.
        video.bufferListener = { isStart ->
            isBuffering = isStart
            loadingProgress.setVisibleOrGone(isStart)
            val isShow = !isStart && topRegion.visibility == View.VISIBLE
            playGroup.forEach { it.setVisibleOrGone(isShow) }
        }

        controllerLayout = findViewById(R.id.vl_controller)
        controllerLayout.setPauseImageRes(R.drawable.ic_venus_pause)
        controllerLayout.setPlayImageRes(R.drawable.ic_venus_play)

        controllerLayout.isPlay.observe(this, Observer { play ->
            if (play) {
                theEnd = false
            }
            if (play && !preparedAndStart) {
                loadingProgress.visibility = View.GONE
                //说明控件的显示将由视频控件管理
                controllerLayout.showController.observe(this, controllerObserver)
                preparedAndStart = true
            }
            // Any play-state change, pause included, clears the current message and hides the
            // spinner.
            showMessage(MSG_NON)
        })


        controllerLayout.seekBarProgress.observe(this, Observer { sekBarSource ->
            val progress = sekBarSource.progress
            // A null max counts as 0, and then no progress is below it. At the end, with max 1000,
            // a drag to 400 sets isPlay to true. That fires the observer above, which clears
            // theEnd and attaches controllerObserver again.
            if (progress < (controllerLayout.seekBarMax.value ?: 0) && theEnd) {
                controllerLayout.isPlay.value = true
            }
            if (sekBarSource is SeekBarSource.User) {
                // A user seek shows the spinner; a later buffering, play-state or loading update
                // hides it again.
                loadingProgress.visibility = View.VISIBLE
            }
        })

        // Without this extra, no view model, presenter or playback is set up, and the back button
        // still works.
        liveItemBean = intent?.getParcelableExtra("EXTRA_INFOR_LIVE_INFOR")
        liveItemBean?.let {
            val model = ViewModelProvider(viewModelStore, ReplayViewModelFactory(it)).get(
                    ReplayViewModel::class.java)

            model.avatarUrl.observe(this, Observer { url ->
                ImageLoaderLogic.loader.load(url)
                        .fit()
                        .transform(ImageLoaderLogic.circleTransformation)
                        .centerCrop()
                        .into(avatar)
            })
            model.backgroundImageUrl.observe(this, Observer { url ->
                ImageLoaderLogic.loader.load(url)
                        .fit()
                        .centerCrop()
                        .into(backgroundImage)
            })

            model.nickName.observe(this, Observer { nickName ->
                findViewById<TextView>(R.id.tv_nickname).text = nickName
            })

            model.likeCount.observe(this, Observer { count ->
                findViewById<TextView>(R.id.tv_heart_count).text = count.toString()
            })

            // The heart is marked selected at once on click, before the model confirms. Fast
            // repeat clicks and clicks on an already selected heart are ignored, so like() is sent
            // at most once per unliked state, and the listener is removed once the model reports
            // the item liked.
            model.isLiked.observe(this, Observer { isLiked ->
                findViewById<ImageView>(R.id.iv_heart).let { like ->
                    like.isSelected = isLiked
                    if (!isLiked) {
                        like.setOnClickListener {
                            if (!FastClickUtil.isFastClick() && !like.isSelected) {
                                like.isSelected = true
                                presenter?.like()
                            }
                        }

                    } else {
                        like.setOnClickListener(null)
                    }

                }
            })

            model.isLoading.observe(this, Observer { isLoading ->
                loadingProgress.setVisibleOrGone(isLoading)
            })

            // Created after the observers are registered, so the values the presenter pushes into
            // the model reach the views.
            presenter = ReplayPresenterImpl(this, it.live_id, model)
        }

        liveItemBean?.let { bean ->
            avatar.setOnClickListener {
                showSimpleInfoFragment(bean.account)
            }

            findViewById<View>(R.id.iv_share).setOnClickListener {
                bottomDialog?.show()
            }

            findViewById<TextView>(R.id.tv_video_title).apply { text = bean.nickname }
        }

        // Playback starts only when a bean is present; the controller is attached before the path
        // is set and preparation begins.
        liveItemBean?.let {
            video.createBuilder()
                    .setPlayerController(controllerLayout)
                    .ready()
                    .setPath(Uri.parse(it.getReplay_url()))
                    .prepareAsync()
        }


        findViewById<View>(R.id.iv_back).setOnClickListener { this.finish() }
    }

    internal fun showSimpleInfoFragment(account: String) {
        // Accounts that are empty are ignored, so no info fragment opens for them.
        if (account.isEmpty()) {
            return
        }
        SimpleInfoFragment.createInstance(account).show(supportFragmentManager, INFO_FRAGMENT_TAG)
    }

    /**
     * 根据类型显示提示信息
     */
    private fun showMessage(@MessageType type: Int) {
        // Every branch ends by hiding the spinner, so a message never shows over the loading
        // indicator.
        when (type) {
            MSG_NON -> {
                msgBgView.setVisibleOrGone(false)
                msgTextView.setVisibleOrGone(false)
                msgImageView.setVisibleOrGone(false)
                msgTextView.text = ""
            }
            // On completion the top and bottom controls are forced visible and the play buttons
            // hidden. Resetting preparedAndStart lets the next play event attach the observer
            // again.
            MSG_THE_DND -> {
                msgBgView.setVisibleOrGone(true)
                msgTextView.setVisibleOrGone(true)
                msgImageView.setVisibleOrGone(false)
                msgTextView.text = getString(R.string.play_the_end)
                topRegion.setVisibleOrGone(true)
                playGroup.forEach { it.setVisibleOrGone(false) }
                bottomGroup.forEach { it.setVisibleOrGone(true) }
                //重播后重新监听
                controllerLayout.showController.removeObserver(controllerObserver)
                preparedAndStart = false
            }
            // Failure shows the text and the icon but leaves the controls in whatever state they
            // were.
            MSG_ERROR -> {
                msgBgView.setVisibleOrGone(true)
                msgTextView.setVisibleOrGone(true)
                msgImageView.setVisibleOrGone(true)
                msgTextView.text = getString(R.string.loading_failure)
            }
        }
        loadingProgress.visibility = View.GONE
    }

    /**
     * Immersive flags can be reset by the system when focus changes, for example after a dialog,
     * so they are applied again here and in onResume.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        fullScreen()
    }

    internal fun fullScreen() {
        // Keeps the screen on, hides the status and navigation bars with sticky immersive mode,
        // and lays content out behind the transparent status bar.
        window.run {
            setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Lets lint check that only the three MSG_ constants are passed to showMessage; the annotation
     * is gone after compilation.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [MSG_NON, MSG_THE_DND, MSG_ERROR])
    annotation class MessageType


    private fun View.setVisibleWithAnim(isShow: Boolean) {
        // A Group draws nothing itself, so its visibility is set at once and each referenced view
        // found in this layout gets its own fade; ids not found are skipped.
        if (this is Group) {
            setVisibleOrGone(isShow)
            referencedIds.forEach {
                this@ReplayVideoActivity.findViewById<View?>(it)?.setVisibleWithAnim(isShow)
            }
            return
        }
        // The fade lasts 200 ms, and the final visibility is applied only when the animation ends,
        // so a view being hidden stays visible while it fades out.
        val moveAlpha = if (isShow) {
            AlphaAnimation(0f, 1f)
        } else {
            AlphaAnimation(1f, 0f)
        }.apply {
            duration = 200
        }
        moveAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                //动画结束后判断View最终的可见性
                setVisibleOrGone(isShow)
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
        this.startAnimation(moveAlpha)
    }

    override fun onResume() {
        super.onResume()
        fullScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player; the dialog is then dismissed if it was created with a bean.
        video.release(true)
        bottomDialog?.dismiss()
    }

    companion object {

        /**
         * Fragment tag used when showing the host info dialog.
         */
        const val INFO_FRAGMENT_TAG = "Info"

        /** 不显示消息  */
        const val MSG_NON = -1

        /** 播放完毕  */
        const val MSG_THE_DND = 1

        /** 视频加载失败  */
        const val MSG_ERROR = 0

        @Suppress("unused")
        const val TAG = "IjkVideoView"
    }

}
