/*
 * Shows one type of message as a list that supports pull to refresh and loading more, with the
 * type chosen by the subclass through getType. onViewCreated builds the presenter, sets up the
 * RecyclerView, its decorations and its adapter, and then starts the first load. The presenter
 * replies through showAllMessage to replace the list, addMessage to append to it, or showDialog to
 * show a message, and each reply stops the refresh spinner. messageList is the same list object
 * the adapter reads, so each reply changes it in place and then notifies the adapter.
 */
package com.dormero.liveapp.ui.im.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dormero.liveapp.R
import com.dormero.liveapp.bean.clippy.ClippyMessageContent
import com.dormero.liveapp.bean.clippy.ClippyMessageResult
import com.dormero.liveapp.modules.common.adapter.ItemListNotFillWindowListener
import com.dormero.liveapp.modules.common.ext.tryAndPrint
import com.dormero.liveapp.ui.im.adapter.ClippyListAdapter
import com.dormero.liveapp.ui.im.presenter.impl.ClippyListPresenterImpl
import com.dormero.liveapp.ui.im.presenter.interfaces.RefreshableListPresenter
import com.dormero.liveapp.util.showConfirmMsg
import com.dormero.liveapp.widget.decoration.EmptyDataDecoration
import com.dormero.liveapp.widget.decoration.TimeDecoration
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * 消息列表基类，子类通过 getType 指定消息类型
 */
abstract class BaseMessageFragment : Fragment(R.layout.layout_message),
    RefreshableListPresenter.View<ClippyMessageResult> {

    /**
     * Nulled in onDestroy, so every later call through mPresenter?. does nothing.
     */
    private var mPresenter: RefreshableListPresenter? = null

    companion object {

        /**
         * The value 1 selects the system adapter with no time headers; any other type gets the
         * self adapter.
         */
        const val SYSTEM_MESSAGE = 1
        const val SELF_MESSAGE = 2
    }

    /**
     * Passed to the adapter as the same instance, so it must only be changed together with an
     * adapter notify call.
     */
    protected val messageList: MutableList<ClippyMessageContent> = ArrayList()

    private lateinit var chatRecyclerView: RefreshableRecyclerView

    /**
     * Kept so that onDestroy can unregister the same observer from the adapter.
     */
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Read twice: once for the presenter's type and once to choose the adapter and decorations.
     */
    abstract fun getType(): @MessageType Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = ClippyListPresenterImpl(this, getType())
        context?.let { context ->
            chatRecyclerView = view.findViewById(R.id.rv_chat_list)
            chatRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            chatRecyclerView.addItemDecoration(
                EmptyDataDecoration(getString(R.string.null_clippy_data))
                    .apply {
                        // Moves the empty-data hint 36dp down.
                        translateY = UIUtil.dip2px(context, 36.toDouble()).toFloat()
                        textPaint.apply {
                            color = context.resources.getColor(R.color.gray_a5)
                            textSize = UIUtil.dip2px(context, 12.toDouble()).toFloat()
                            isAntiAlias = true
                        }
                    }
            )
            chatRecyclerView.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            // Reaching the bottom asks for the next page, which comes back through addMessage.
            chatRecyclerView.setOnScrollBottomListener {
                activity?.let { activity ->
                    mPresenter?.pullNewData(activity)
                }
            }
            if (getType() == SYSTEM_MESSAGE) {
                val adapter = ClippyListAdapter.SystemAdapter(context, messageList)
                // 系统消息不添加时间观察器
                chatRecyclerView.adapter = adapter
            } else {
                val adapter = ClippyListAdapter.SelfAdapter(context, messageList)
                chatRecyclerView.adapter = adapter
                // 聊天消息(即自发自拍消息)需要有时间
                val timeDecoration = TimeDecoration(object : TimeDecoration.TimeViewHolder {

                    // Inflated against chatRecyclerView for layout params but not attached;
                    // TimeDecoration draws it itself.
                    override val timeView: View = layoutInflater.inflate(
                        R.layout.layout_clippy_previous_message,
                        chatRecyclerView, false
                    )

                    override val textView: TextView = timeView.findViewById<TextView>(R.id.tv_content)
                }, adapter)
                chatRecyclerView.addItemDecoration(timeDecoration)
            }
            // 小于一屏幕的视图，回上一页
            val listener = ItemListNotFillWindowListener(chatRecyclerView) {
                // When the items do not fill the screen and the presenter reports it has data, the
                // next page is loaded with the spinner shown.
                mPresenter?.let { presenter ->
                    if (presenter.hasData()) {
                        refreshLayout.isRefreshing = true
                        presenter.pullNewData(viewLifecycleOwner)
                    }
                }
            }
            // Registered on the adapter so that it runs after each data change.
            chatRecyclerView.adapter?.registerAdapterDataObserver(listener)
            adapterObserver = listener

            // Assigned before the first getData call below, so the replies can clear the spinner.
            refreshLayout = view.findViewById(R.id.srl_container)
            // A pull reloads the whole list, which comes back through showAllMessage.
            refreshLayout.setOnRefreshListener {
                activity?.let { activity ->
                    mPresenter?.getData(activity)
                }
            }

            activity?.let { activity ->
                refreshLayout.isRefreshing = true
                mPresenter?.getData(activity)
            }
        }
    }

    /**
     * Replaces the whole list; an empty result makes EmptyDataDecoration's hint apply.
     */
    override fun showAllMessage(result: ClippyMessageResult) {
        refreshLayout.isRefreshing = false
        messageList.clear()
        messageList.addAll(result.list)
        chatRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * start is read before addAll, so with 20 items and 10 new ones the inserted range is
     * positions 20 to 29.
     */
    override fun addMessage(result: ClippyMessageResult) {
        refreshLayout.isRefreshing = false
        chatRecyclerView.adapter?.let { adapter ->
            val start = adapter.itemCount
            messageList.addAll(result.list)
            adapter.notifyItemRangeInserted(start, result.list.size)
        }
    }

    override fun showDialog(message: String) {
        refreshLayout.isRefreshing = false
        showConfirmMsg(message)
    }

    /**
     * Unregisters the observer saved in onViewCreated before both references are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        tryAndPrint {
            adapterObserver?.let { chatRecyclerView.adapter?.unregisterAdapterDataObserver(it) }
        }
        mPresenter = null
        adapterObserver = null
    }

    /**
     * SOURCE retention on a type target only marks getType's Int in source code and has no effect
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class MessageType

}
