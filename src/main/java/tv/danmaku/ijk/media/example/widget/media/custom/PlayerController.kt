/*
 * Groups the LiveData a player controller shares with its observers; only controller visibility is
 * read-only, while the seek-bar, speed and play values are mutable holders.
 */
package tv.danmaku.ijk.media.example.widget.media.custom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface PlayerController {

    val showController: LiveData<Boolean>

    val seekBarProgress: MutableLiveData<SeekBarSource>

    val seekBarMax: MutableLiveData<Int>

    val seekBarBuffer: MutableLiveData<Int>

    val rollInMS: MutableLiveData<Int>

    val speedMultiplier: MutableLiveData<Int>

    val isPlay: MutableLiveData<Boolean>

}
