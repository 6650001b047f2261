/*
 * Draws msg horizontally centred just below the attached view of the adapter's last item. It
 * follows that view's decorated bounds and translation, so the text moves with scrolling and item
 * animations.
 */
package com.dormero.liveapp.widget.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.dormero.liveapp.util.Logs

/**
 * @description 在最后一项下方居中绘制提示文本
 */
class FooterTextDecoration(val msg: String, var transY: Float = 0F,
                           val paint: Paint = Paint().apply { isAntiAlias = true }) : RecyclerView.ItemDecoration() {

    private val bound = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.adapter?.let {
            val count = it.itemCount
            // Looks up the last adapter position; when that item is not attached it returns null
            // and nothing is drawn.
            val lastView = parent.findViewHolderForAdapterPosition(count - 1)?.itemView ?: return
            parent.getDecoratedBoundsWithMargins(lastView, bound)
            // Adds one text line height (descent minus ascent) to the last item's decorated
            // bottom, so the baseline sits a full line below it; transY shifts it further. E.g.
            // bottom 800 with a 40px line and transY 0 gives baseline 840.
            val bottom = bound.bottom + Math.round(lastView.translationY) + (paint.descent() - paint.ascent())
            val msgWidth = paint.measureText(msg, 0, msg.length)
            Logs.d("footer", "onDraw, bottom: ${transY + bottom}")
            c.drawText(msg, (parent.width - msgWidth) / 2, bottom + transY, paint)
        }
    }
}
