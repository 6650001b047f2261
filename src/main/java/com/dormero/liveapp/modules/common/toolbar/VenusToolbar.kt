/*
 * Custom header view that inflates layout_common_header into itself and exposes setters for the
 * title, the back label text and the back label's visibility. Taps on the back icon and on the
 * back label both go to the one listener registered through setOnBackListener.
 */
package com.dormero.liveapp.modules.common.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dormero.liveapp.R

class VenusToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private val titleTextView: TextView
    private val backTextView: TextView
    private val backImageView: ImageView

    /**
     * Stays null until setOnBackListener runs, so taps before then do nothing.
     */
    private var backListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_header, this)
        titleTextView = findViewById(R.id.tv_title)
        backTextView = findViewById(R.id.tv_left)
        backImageView = findViewById(R.id.iv_left)

        // Both back targets call the same stored listener, so either tap behaves the same.
        backImageView.setOnClickListener {
            backListener?.invoke()
        }
        backTextView.setOnClickListener {
            backListener?.invoke()
        }
    }

    fun setTitle(title: CharSequence) {
        titleTextView.text = title
    }

    fun setBackMessage(string: CharSequence) {
        backTextView.text = string
    }

    /**
     * @param visibility: [View.VISIBLE], [View.GONE] or [View.INVISIBLE]
     */
    fun setBackVisibility(visibility: Int) {
        // Only the back label changes here; the back icon keeps its own visibility.
        backTextView.visibility = visibility
    }

    fun setOnBackListener(listener: () -> Unit) {
        this.backListener = listener
    }
}
