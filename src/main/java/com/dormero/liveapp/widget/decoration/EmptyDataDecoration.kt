/*
 * Draws msg centred horizontally whenever the adapter is missing or reports zero items. Nothing is
 * drawn while any item exists.
 */
package com.dormero.liveapp.widget.decoration

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

/**
 * @description 列表没有数据时，居中显示提示文本
 */
class EmptyDataDecoration(var msg: String = "", var translateY: Float = 0F,
                          val textPaint: Paint = run { Paint().apply { isAntiAlias = true } }) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val measureText = textPaint.measureText(msg)
        val width = parent.width
        if (parent.adapter?.itemCount ?: 0 == 0) {
            // translateY is used directly as the text baseline, so zero puts the glyphs above the
            // list's top edge.
            c.drawText(msg, (width - measureText) / 2, translateY, textPaint)
        }
    }
}
