/*
 * Screen listing deposit records, with pull-to-refresh and paging, acting as the view for
 * DepositPresenterImp. The first load and each swipe call getData, whose result replaces
 * recordList. Scrolling to the bottom, or a list too short to fill the window, calls pullNewData,
 * whose result is appended. recordList belongs to the activity and is handed to the adapter by
 * reference, so every change is followed by an adapter notification. Every view callback, errors
 * included, stops the refresh spinner.
 */
package com.dormero.liveapp.ui.infor.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.deposit.DepositRecordItem
import com.dormero.liveapp.bean.deposit.DepositRecordResult
import com.dormero.liveapp.modules.common.adapter.ItemListNotFillWindowListener
import com.dormero.liveapp.modules.common.ext.tryAndPrint
import com.dormero.liveapp.modules.common.toolbar.VenusToolbar
import com.dormero.liveapp.ui.im.presenter.interfaces.RefreshableListPresenter
import com.dormero.liveapp.ui.infor.presenter.DepositPresenterImp
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.showConfirmMsg
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.vellenor.common.util.TimeUtil
import java.text.SimpleDateFormat

class DepositRecordActivity : AppCompatActivity(), RefreshableListPresenter.View<DepositRecordResult> {

    /**
     * Shared with the adapter by reference; change it only together with a matching notify call.
     */
    private val recordList = mutableListOf<DepositRecordItem>()
    private lateinit var recyclerView: RefreshableRecyclerView
    /**
     * Kept so onDestroy can unregister the same observer instance.
     */
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var presenter: RefreshableListPresenter? = null
    private lateinit var refreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit_record)
        presenter = DepositPresenterImp(this)
        initToolBar()

        recyclerView = findViewById(R.id.rv_deposit_record)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))


        // When the loaded rows do not fill the window, the next page is fetched without a scroll.
        // hasData gates this, because pullNewData returns early on an empty cursor and the spinner
        // would stay on. refreshLayout is assigned further down and is read only when the lambda
        // runs.
        val observer = ItemListNotFillWindowListener(recyclerView) {
            with(presenter) {
                if(this != null && hasData()) {
                    refreshLayout.isRefreshing = true
                    pullNewData(this@DepositRecordActivity)
                }
            }
        }
        val adapter = object : CommonAdapter<DepositRecordItem>(this, R.layout.layout_deposit_item, recordList) {
            private val dateSDF = SimpleDateFormat("yyyy-MM-dd")
            private val timeSDF = SimpleDateFormat("HH:mm")
            override fun convert(viewHolder: ViewHolder, item: DepositRecordItem, position: Int) {
                // Even positions get gray and odd positions get white, so the rows alternate.
                viewHolder.itemView.setBackgroundColor(resources.getColor(if(position % 2 == 0) R.color.gray_f3 else R.color.colorWhite))
                // The one parsed instant feeds both the date and time columns; the coin count is
                // set in the same block, so it appears only when the time parses.
                item.purchaseTime.toString().let { TimeUtil.sCommonSDF.parse(it) }?.let {
                    with(viewHolder) {
                        setText(R.id.tv_date, dateSDF.format(it))
                        setText(R.id.tv_time, timeSDF.format(it))
                        setText(R.id.tv_num_buy, item.numCoin.toString())
                    }
                }
            }
        }
        adapterObserver = observer
        adapter.registerAdapterDataObserver(observer)
        recyclerView.adapter = adapter
        // Unlike the observer above, this neither checks hasData nor shows the spinner;
        // pullNewData itself ignores the call when there is no cursor or a request is running.
        recyclerView.setOnScrollBottomListener {
            presenter?.pullNewData(this)
        }

        refreshLayout = findViewById(R.id.srl_container)
        // A swipe reloads from the first page and discards all appended pages.
        refreshLayout.setOnRefreshListener { loadData() }

        loadData()
    }

    private fun initToolBar() {
        with(findViewById<VenusToolbar>(R.id.toolbar)) {
            setTitle(getString(R.string.deposit_record))
            setOnBackListener {finish()}
            setBackMessage(getString(R.string.infor_coin))
            setBackVisibility(View.VISIBLE)
        }
    }

    private fun loadData() {
        presenter?.getData(this)
    }

    /**
     * Replaces the whole list, which also resets any pages appended earlier.
     */
    override fun showAllMessage(result: DepositRecordResult) {
        Logs.d("adapter", "showAllMessage")
        refreshLayout.isRefreshing = false
        recordList.clear()
        recordList.addAll(result.list)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * New rows go after the old ones. For example, 20 existing rows and 10 new ones notify an
     * insert at positions 20 to 29.
     */
    override fun addMessage(result: DepositRecordResult) {
        refreshLayout.isRefreshing = false
        val size = recordList.size
        recordList.addAll(result.list)
        recyclerView.adapter?.notifyItemRangeInserted(size, result.list.size)
    }

    override fun showDialog(message: String) {
        refreshLayout.isRefreshing = false
        this.showConfirmMsg(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // RecyclerView.Adapter throws if the observer is not registered, hence the guard;
        // unregistering keeps the adapter from holding on to the observer.
        tryAndPrint { adapterObserver?.let { recyclerView.adapter?.unregisterAdapterDataObserver(it) } }

        // Later scroll-bottom callbacks use presenter?. and so do nothing once it is cleared.
        presenter = null
        adapterObserver = null
    }


}
