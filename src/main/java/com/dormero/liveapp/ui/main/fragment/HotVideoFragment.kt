/*
 * Shows a two-column grid of hot videos with a full-width first entry, pull-to-refresh and paged
 * loading. Loading goes through the presenter. loadData, the refresh gesture and the load-more
 * footer call mPresenter.getData with a fresh flag, and results come back in setData. setData
 * rewrites the list the adapter reads and then notifies the LoadMoreWrapper. It pads the list with
 * empty items to keep at least five cells and an odd count, and tracks the trailing placeholder in
 * addNull so the next page can drop it.
 */
package com.dormero.liveapp.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.dormero.liveapp.R
import com.dormero.liveapp.api.HotVideoApi
import com.dormero.liveapp.bean.HotVideoResult
import com.dormero.liveapp.common.base.MyAbsBasePFragment
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.ui.main.presenter.HotVideoContract
import com.dormero.liveapp.ui.main.presenter.HotVideoPresenter
import com.dormero.liveapp.ui.trends.activity.HotVideoActivity
import com.dormero.liveapp.util.DisplayUtil
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper

import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class HotVideoFragment : MyAbsBasePFragment<HotVideoPresenter>(), HotVideoContract.View {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var animCloud: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refresh: SwipeRefreshLayout
    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: MultiItemTypeAdapter<HotVideoResult.HotVideo>
    lateinit var loadMoreWrapper: LoadMoreWrapper<Any>
    /**
     * Page counter used only by getData; it is reset to 0 on a fresh request and incremented after
     * each successful response.
     */
    var index = 0
    /**
     * True while the last list entry is an empty placeholder added only to make the count odd;
     * setData removes it before appending a non-empty page.
     */
    var addNull = false

    /**
     * Backing list handed to the adapter; setData and getData change it in place and then notify
     * loadMoreWrapper instead of swapping lists.
     */
    val list = ArrayList<HotVideoResult.HotVideo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, param1 and param2 stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * The first load always asks for a fresh first page.
     */
    override fun loadData() {
        mPresenter.getData(activity, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_video
    }

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        animCloud = rootView!!.findViewById(R.id.anim_cloud)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        refresh = rootView.findViewById(R.id.refresh)
        // The drawable is set as the background and then cast to AnimationDrawable, so the
        // resource must be an animation list or the cast throws.
        animCloud.setBackgroundResource(R.drawable.anim_cloud)
        (animCloud.background as AnimationDrawable).start()

        adapter = MultiItemTypeAdapter(activity, list)
        adapter.addItemViewDelegate(0, object : ItemViewDelegate<HotVideoResult.HotVideo> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_hot_video0
            }

            override fun isForViewType(item: HotVideoResult.HotVideo?, viewType: Int): Boolean {
                // Delegate 0 matches a second argument of 0 and delegate 1 any value above 0, so
                // every non-negative value maps to exactly one layout; entry 0 lines up with the
                // two-span lookup below.
                return viewType == 0
            }

            override fun convert(holder: ViewHolder, hotVideo: HotVideoResult.HotVideo?, position: Int) {
                holder.setText(R.id.tv_video_title, hotVideo?.title)
                Glide.with(context).load(hotVideo?.cover_url).into(holder.getView<ImageView>(R.id.cover))
                // Entries without a URL keep their cell size but hide the title, since INVISIBLE
                // still takes layout space.
                holder.getView<View>(R.id.tv_video_title).visibility = if (hotVideo?.url == null)
                    View.INVISIBLE else
                    View.VISIBLE
            }

        })
        adapter.addItemViewDelegate(1, object : ItemViewDelegate<HotVideoResult.HotVideo> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_hot_video1
            }

            override fun isForViewType(item: HotVideoResult.HotVideo?, viewType: Int): Boolean {
                return viewType > 0
            }

            override fun convert(holder: ViewHolder, hotVideo: HotVideoResult.HotVideo?, position: Int) {
                holder.setText(R.id.tv_video_title, hotVideo?.title)
                Glide.with(context).load(hotVideo?.cover_url).into(holder.getView<ImageView>(R.id.cover))
                val layoutParams = GridLayoutManager.LayoutParams(-1, -2)
                val margin = DisplayUtil.dip2px(context, 20f)
                // Below the full-width entry at position 0, odd positions fall in the left column
                // and even ones in the right, so each gets a 20dp margin on its outer side:
                // position 1 gets a left margin and position 2 a right one.
                if (position % 2 == 0) {
                    layoutParams.setMargins(0, 0, margin, 0)
                } else {
                    layoutParams.setMargins(margin, 0, 0, 0)
                }
                holder.getView<LinearLayout>(R.id.root).layoutParams = layoutParams
                holder.getView<View>(R.id.tv_video_title).visibility = if (hotVideo?.url == null)
                    View.INVISIBLE else
                    View.VISIBLE
            }

        })
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Any entry with a null or empty URL ignores taps.
                if (list[position].url.isNullOrEmpty()) {
                    return
                }
                startActivity(Intent(activity, HotVideoActivity::class.java)
                        .apply {
                            putExtra("TRENDS_VEDIO_URL", list[position].url)
                        })

            }

        })
        layoutManager = GridLayoutManager(context, 2)
        // The first item spans both columns
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 takes both columns; every other position takes one.
                return if (position == 0) 2 else 1
            }
        })
        recyclerView.layoutManager = layoutManager


        // The wrapper, not the inner adapter, is attached to the view and notified, so footer
        // handling and list changes go through it.
        loadMoreWrapper = LoadMoreWrapper<Any>(adapter)
        recyclerView.adapter = loadMoreWrapper
        refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resets the footer id to 0, the same value setData uses after a short page,
                // before asking for a fresh first page.
                loadMoreWrapper.setLoadMoreView(0)
                mPresenter.getData(activity, true)
            }

        })
        loadMoreWrapper.setLoadMoreView(0)
        loadMoreWrapper.setOnLoadMoreListener(object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                mPresenter.getData(activity, false)
            }
        })
    }

    override fun setData(data: HotVideoResult, fresh: Boolean) {
        // A fresh result replaces everything, so the placeholder flag is cleared along with the
        // list and the refresh spinner is stopped.
        if (fresh) {
            list.clear()
            addNull = false
            refresh.isRefreshing = false
        }

        // Drop the placeholder added to even out the previous page
        if (data.video_list.size != 0 && addNull) {
            list.removeAt(list.size - 1)
            addNull = false
        }

        list.addAll(data.video_list)

        // Pad with empty items up to five entries
        if (list.size < 5) {
            val temp = 4 - list.size
            for (t in 0..temp) {
                list.add(HotVideoResult.HotVideo())
            }
        }

        // Keep the count odd so the two-column rows below the header are full
        if (list.size % 2 == 0) {
            list.add(HotVideoResult.HotVideo())
            addNull = true
        }
        // A page of fewer than 19 items is treated as the last one and the footer id is set to 0;
        // a fuller page shows the default loading row, whose appearance requests the next page.
        loadMoreWrapper.setLoadMoreView(if (data.video_list.size < 19) 0 else R.layout.default_loading)
        loadMoreWrapper.notifyDataSetChanged()
    }

    /**
     * On failure only the spinner stops; the list and footer stay as they were.
     */
    override fun netError() {
        refresh.isRefreshing = false
    }

    /**
     * Fetches page index through MyHttpLogic tied to the view lifecycle owner. fresh only resets
     * index to 0, and results are appended as they arrive with no padding or placeholder handling.
     */
    fun getData(fresh: Boolean) {
        if (fresh)
            index = 0
        val hotVideoApi = HotVideoApi()
        hotVideoApi.index = index
        MyHttpLogic.getDefault(viewLifecycleOwner).request(hotVideoApi, object : HttpOnNextListener<HotVideoResult> {
            override fun onNext(result: HotVideoResult) {
                list.addAll(result.video_list)
                Log.d("HotVideo", "list size ${result.video_list.size}")
                loadMoreWrapper.notifyDataSetChanged()
                index++
                refresh.isRefreshing = false
            }

            // Errors are only logged and index is unchanged, so the next call asks for the same
            // page.
            override fun onError(e: ApiException) {
                Log.d("HotVideo", "err ${e.displayMessage}")
            }

        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes onButtonPressed do nothing until a new one is assigned.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HotVideoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                HotVideoFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
