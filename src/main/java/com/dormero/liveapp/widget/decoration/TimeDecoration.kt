/*
 * Reserves a strip above each item for which the view model wants a time row, and draws one shared
 * time view into each strip. getItemOffsets measures that view and sets the top offset to its
 * measured height. onDraw then, for each attached child, binds the message text, lays the same
 * view out at the strip and draws it. Both steps call isNeedTime with the child's adapter
 * position, so the reserved space and the drawing match.
 */
package com.dormero.liveapp.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * 每一条消息上面展示的时间一行
 */
class TimeDecoration(private val viewHolder: TimeViewHolder, private val viewModel: TimeViewModel) : RecyclerView.ItemDecoration() {

    private val mBounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        canvas.save()
        // When the list clips to its padding, rows are clipped to the padded area and span only
        // the inner width. Otherwise they span the full width.
        val (left, right) = if (parent.clipToPadding) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
            left to right
        } else {
            0 to parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)

            // 与getItemOffsets一致，按adapter位置判断
            val position = parent.getChildAdapterPosition(child)
            if (viewModel.isNeedTime(position)) {
                viewHolder.textView.text = viewModel.getMessage(position)
                // The strip starts at the top of the decorated bounds, which include the offset
                // reserved in getItemOffsets.
                val top = mBounds.top - Math.round(child.translationY)
                val bottom = top + viewHolder.timeView.measuredHeight
                canvas.save()
                // The canvas is moved to the strip's corner first, because draw paints the view
                // relative to its own origin rather than its layout position.
                canvas.translate(left.toFloat(), top.toFloat())
                viewHolder.timeView.layout(left, top, right, bottom)
                viewHolder.timeView.draw(canvas)
                canvas.restore()
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (viewModel.isNeedTime(adapterPosition)) {
            if (viewHolder.textView.height == 0) {
                // 获得高度属性值
                val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                viewHolder.timeView.measure(widthSpec, heightSpec)
            }

            outRect.set(0, viewHolder.timeView.measuredHeight, 0, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }


    interface TimeViewModel {
        fun isNeedTime(position: Int): Boolean
        fun getMessage(position: Int): CharSequence
    }

    interface TimeViewHolder {
        val timeView: View
        val textView: TextView
    }
}
