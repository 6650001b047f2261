/*
 * Lists Clippy messages in a RecyclerView through two sealed variants that differ in row layout
 * and behaviour. Each variant registers one delegate at view type 0 that accepts every item, so
 * all its rows share one layout. SystemAdapter shows text and time and opens
 * ClippyMessageDetailActivity with the clicked item. SelfAdapter also shows a round avatar and, as
 * a TimeDecoration.TimeViewModel, tells the decoration where to draw a "previous message" label:
 * at the row where the list crosses a sliding cutoff about one day back.
 */
package com.dormero.liveapp.ui.im.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dormero.liveapp.R
import com.dormero.liveapp.bean.clippy.ClippyMessageContent
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.ui.im.activity.ClippyMessageDetailActivity
import com.dormero.liveapp.widget.decoration.TimeDecoration
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.vellenor.common.util.FastClickUtil
import io.vellenor.common.util.TimeUtil

import java.text.SimpleDateFormat
import java.util.Calendar

sealed class ClippyListAdapter(
        context: Context,
        data: MutableList<ClippyMessageContent>
) : MultiItemTypeAdapter<ClippyMessageContent>(context, data) {

    class SystemAdapter(context: Context, data: MutableList<ClippyMessageContent>) :
            ClippyListAdapter(context, data) {
        init {
            addItemViewDelegate(
                    0,
                    object : ItemViewDelegate<ClippyMessageContent> {
                        override fun getItemViewLayoutId() = R.layout.layout_message_system

                        override fun isForViewType(message: ClippyMessageContent, position: Int): Boolean = true

                        override fun convert(
                                holder: ViewHolder?,
                                message: ClippyMessageContent,
                                position: Int
                        ) {
                            holder?.setText(R.id.tv_content, message.message)
                            holder?.setText(R.id.tv_time, TimeUtil.getChatListTimeStr(mContext, message.dateTime))
                        }
                    })

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    // A click for which FastClickUtil.isFastClick returns true is dropped, so no
                    // activity is started for it.
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    with(Intent(mContext, ClippyMessageDetailActivity::class.java)){
                        // The item itself goes into the extra, and the detail activity reads it
                        // back with getParcelable under the same key.
                        putExtra(ClippyMessageDetailActivity.BUNDLE_EXTRA_CONTENT, data[position])
                        mContext.startActivity(this)
                    }
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }
    }

    class SelfAdapter(context: Context, data: MutableList<ClippyMessageContent>) :
            ClippyListAdapter(context, data), TimeDecoration.TimeViewModel {
        init {
            addItemViewDelegate(
                    0,
                    object : ItemViewDelegate<ClippyMessageContent> {
                        override fun getItemViewLayoutId() = R.layout.layout_message_self

                        override fun isForViewType(item: ClippyMessageContent?, position: Int): Boolean = true

                        override fun convert(
                                holder: ViewHolder?,
                                message: ClippyMessageContent,
                                position: Int
                        ) {
                            holder?.let {
                                // Loads picHeadLow into iv_head, scaled to the view's size and
                                // cropped by the shared circle transformation.
                                ImageLoaderLogic.loader
                                        .load(message.picHeadLow)
                                        .fit()
                                        .transform(ImageLoaderLogic.circleTransformation)
                                        .into(it.getView<ImageView>(R.id.iv_head))
                                it.setText(R.id.tv_content, message.message)
                                it.setText(R.id.tv_time, TimeUtil.getChatListTimeStr(mContext, message.dateTime))
                            }
                        }
                    })
        }

        /**
         * dateTime is parsed in its string form, so its text must be fourteen digits, year down to
         * seconds, with no separators.
         */
        private val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        /**
         * The cutoff starts at construction as one day before now, with seconds zeroed.
         */
        private val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
            set(Calendar.SECOND, 0)
        }
            get() {
                // On each read the cutoff moves forward to one day and one minute before now when
                // it has fallen behind that; it never moves back. For example, built at 10:00:30
                // it starts at yesterday 10:00:00, and read at 10:05:20 it becomes yesterday
                // 10:04:00.
                val now = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, -1)
                    set(Calendar.SECOND, 0)
                    add(Calendar.MINUTE, -1)
                }
                if (field.before(now)) {
                    field.time = now.time
                }
                return field
            }


        override fun getMessage(position: Int): CharSequence {
            return mContext.getString(R.string.previous_message)
        }

        /**
         * Returns true only for a row older than the cutoff that is either the first row or
         * follows a row newer than the cutoff. For example, with the cutoff at yesterday 10:00 and
         * rows at today 09:00 then yesterday 08:00, position 1 gets the label.
         */
        override fun isNeedTime(position: Int): Boolean {
            if (position < datas.size) {
                sdf.parse(datas[position].dateTime.toString())?.let { current ->
                    if (position == 0) {
                        return current.before(yesterday.time)
                    } else {
                        sdf.parse(datas[position - 1].dateTime.toString())?.let {
                            if (it.after(yesterday.time) && current.before(yesterday.time)) {
                                return true
                            }
                        }
                    }
                }
            }
            // Out-of-range positions, and rows on the same side of the cutoff as the row before
            // them, get no label.
            return false
        }
    }
}
