/*
 * Tags a seek-bar progress value with whether User or Updater set it.
 */
package tv.danmaku.ijk.media.example.widget.media.custom

sealed class SeekBarSource(val progress: Int) {

    class User(progress: Int) : SeekBarSource(progress)

    class Updater(progress: Int) : SeekBarSource(progress)

}
