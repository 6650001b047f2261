/*
 * Stands in for the Kotlin Android Extensions synthetic properties of layout activity_message_detail
 * (kotlinx.android.synthetic.main.activity_message_detail): each finds its view by id in the
 * activity's content.
 */
package kotlinx.android.synthetic.main.activity_message_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.dormero.liveapp.R

val Activity.textView_title: TextView
    get() = findViewById(R.id.textView_title)

val Activity.imageView_title_left: ImageView
    get() = findViewById(R.id.imageView_title_left)

val Activity.tv_time: TextView
    get() = findViewById(R.id.tv_time)

val Activity.tv_source_from: TextView
    get() = findViewById(R.id.tv_source_from)

val Activity.tv_content: TextView
    get() = findViewById(R.id.tv_content)
