/*
 * Lays out a play button, a weighted seek bar and a time label in one row and drives them from the
 * LiveData it exposes: observers added in onAttachedToWindow and removed in onDetachedFromWindow
 * update the views, while taps and drags write back into those values. A single hide task, posted
 * for three seconds only while playing, is cancelled or posted again as the play state, taps and
 * seek drags change, so a drag keeps the controls up. Times show as minutes and seconds, with
 * 75000 ms shown as 01:15.
 */
package tv.danmaku.ijk.media.example.widget.media.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Stand-in for the ijkplayer example's player controls: a play/pause button, a seek bar and the
 * time, bound to the PlayerController values. A tap shows or hides the controls; while playing
 * they hide again after a few seconds.
 */
class VideoControllerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PlayerController {

    private val showControllerData = MutableLiveData(true)
    override val showController: LiveData<Boolean> = showControllerData
    override val seekBarProgress = MutableLiveData<SeekBarSource>()
    override val seekBarMax = MutableLiveData<Int>()
    override val seekBarBuffer = MutableLiveData<Int>()
    override val rollInMS = MutableLiveData<Int>()
    override val speedMultiplier = MutableLiveData<Int>()
    override val isPlay = MutableLiveData<Boolean>()

    private val playButton = ImageView(context)
    private val seekBar = SeekBar(context)
    private val timeText = TextView(context)
    private var playImageRes = 0
    private var pauseImageRes = 0
    private val hideRunnable = Runnable { showControllerData.value = false }

    private val playObserver = Observer<Boolean> { playing ->
        updatePlayImage()
        removeCallbacks(hideRunnable)
        if (playing) postDelayed(hideRunnable, HIDE_DELAY_MS)
    }
    private val showObserver = Observer<Boolean> { show ->
        for (i in 0 until childCount) getChildAt(i).visibility = if (show) VISIBLE else INVISIBLE
    }
    private val maxObserver = Observer<Int> { max ->
        seekBar.max = max
        updateTime()
    }
    private val progressObserver = Observer<SeekBarSource> { source ->
        if (seekBar.progress != source.progress) seekBar.progress = source.progress
        updateTime()
    }
    // The layout reports the buffered share as percent times the duration.
    private val bufferObserver = Observer<Int> { buffer -> seekBar.secondaryProgress = buffer / 100 }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        playButton.setOnClickListener { isPlay.value = isPlay.value != true }
        setOnClickListener {
            showControllerData.value = showControllerData.value != true
            removeCallbacks(hideRunnable)
            if (showControllerData.value == true && isPlay.value == true) postDelayed(hideRunnable, HIDE_DELAY_MS)
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) seekBarProgress.value = SeekBarSource.User(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                removeCallbacks(hideRunnable)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                if (isPlay.value == true) postDelayed(hideRunnable, HIDE_DELAY_MS)
            }
        })
        updateTime()
    }

    fun setPlayImageRes(resId: Int) {
        playImageRes = resId
        updatePlayImage()
    }

    fun setPauseImageRes(resId: Int) {
        pauseImageRes = resId
        updatePlayImage()
    }

    /** The button shows what a tap does: pause while playing, play otherwise. */
    private fun updatePlayImage() {
        val resId = if (isPlay.value == true) pauseImageRes else playImageRes
        if (resId != 0) playButton.setImageResource(resId)
    }

    private fun updateTime() {
        timeText.text = "${formatMs(seekBar.progress)} / ${formatMs(seekBar.max)}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isPlay.observeForever(playObserver)
        showController.observeForever(showObserver)
        seekBarMax.observeForever(maxObserver)
        seekBarProgress.observeForever(progressObserver)
        seekBarBuffer.observeForever(bufferObserver)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        isPlay.removeObserver(playObserver)
        showController.removeObserver(showObserver)
        seekBarMax.removeObserver(maxObserver)
        seekBarProgress.removeObserver(progressObserver)
        seekBarBuffer.removeObserver(bufferObserver)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val HIDE_DELAY_MS = 3000L

        fun formatMs(ms: Int): String {
            val seconds = ms / 1000
            return "%02d:%02d".format(seconds / 60, seconds % 60)
        }
    }
}
