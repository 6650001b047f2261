/*
 * Screen that lists consumption records and loads more of them as the user scrolls. The ViewModel
 * is bound to the layout and also acts as the presenter's callback, so results flow from the
 * presenter into it and from there to the bound views. Swipe-to-refresh reloads the first page.
 * Reaching the bottom, or the adapter observer firing, asks for the next page. onDestroy
 * unregisters that observer and releases the presenter.
 */
package com.dormero.liveapp.modules.comsumption.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.ActivityConsuptionRecordBinding
import com.dormero.liveapp.modules.common.adapter.ItemListNotFillWindowListener
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataBindingAdapter
import com.dormero.liveapp.modules.common.ext.tryAndPrint
import com.dormero.liveapp.modules.common.toolbar.VenusToolbar
import com.dormero.liveapp.modules.comsumption.ConsumptionPresenterImpl
import com.dormero.liveapp.modules.comsumption.interfase.ConsumptionContract
import com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel
import com.dormero.liveapp.modules.comsumption.viewmodel.factory.ConsumptionViewModelFactory
import com.dormero.liveapp.widget.decoration.EmptyDataDecoration
import com.dormero.liveapp.widget.decoration.SpaceDecoration
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView
import net.lucode.hackware.magicindicator.buildins.UIUtil

class ConsumptionRecordActivity : AppCompatActivity() {


    private lateinit var recyclerView: RecyclerView

    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    private var presenter: ConsumptionContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = ConsumptionViewModelFactory()
        val viewModel: ConsumptionViewModel =
            ViewModelProvider(this, viewModelFactory).get(ConsumptionViewModel::class.java)
        val binding: ActivityConsuptionRecordBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_consuption_record
        )
        binding.vm = viewModel
        // Giving the binding a lifecycle owner lets observable data in the ViewModel update the
        // bound views.
        binding.lifecycleOwner = this


        // The back label shows the coin string, and tapping either back target acts like the
        // system back button.
        findViewById<VenusToolbar>(R.id.toolbar).run {
            setTitle(getString(R.string.consumption_record))
            setBackMessage(getString(R.string.infor_coin))
            setBackVisibility(View.VISIBLE)
            setOnBackListener { onBackPressed() }
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).run {
            setOnRefreshListener {
                presenter?.getData()
            }
        }

        findViewById<RefreshableRecyclerView>(R.id.rv_record_list).run {
           // Must be assigned first, because the observer built below reads this activity field
           // rather than the receiver.
           this@ConsumptionRecordActivity.recyclerView = this

            val paint = Paint()
            // This paint and the radius below are passed to EmptyDataDecoration together with the
            // no-record tip text.
            paint?.apply {
                isAntiAlias = true
                color = context.resources.getColor(R.color.gray_a5)
                textSize = UIUtil.dip2px(context, 12.0).toFloat()
            }
            val circleRadius = UIUtil.dip2px(context, 30.0).toFloat()
            // The presenter ignores this request when no cursor is stored or a request is still
            // running.
            setOnScrollBottomListener {
                presenter?.pullNextData()
            }


            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            // Starts with an empty list; the lifecycle owner was set just above, so the non-null
            // assertion holds.
            adapter = RecyclerViewDataBindingAdapter(mutableListOf(), binding.lifecycleOwner!!)
            val itemdecoration = SpaceDecoration(0, UIUtil.dip2px(context, 6.0))
            addItemDecoration(itemdecoration)

            val tips = getString(R.string.no_record)
            val divider =
                EmptyDataDecoration(
                    tips,
                    circleRadius,
                    paint
                )

            addItemDecoration(divider)


            // Also requests the next page through the presenter, and is kept in a field so
            // onDestroy can unregister it.
            val adapterObserver =
                ItemListNotFillWindowListener(recyclerView, { presenter?.pullNextData() })
            (adapter as? RecyclerViewDataBindingAdapter)?.apply {
                this.registerAdapterDataObserver(adapterObserver)
            }
            this@ConsumptionRecordActivity.adapterObserver = adapterObserver

        }



        // Created last, so the scroll, refresh and observer lambdas, which read the nullable
        // field, do nothing until the presenter exists.
        presenter = ConsumptionPresenterImpl(binding.lifecycleOwner!!, viewModel)
        presenter?.getData()

    }

    override fun onDestroy() {
        super.onDestroy()
        tryAndPrint {
            // This is null when onCreate did not reach the registration step, and then nothing is
            // unregistered.
            val observer = this.adapterObserver
            if (observer != null) {
                this.recyclerView.adapter?.unregisterAdapterDataObserver(observer)
            }
        }
        this.adapterObserver = null
        // Release drops the presenter's callback, so a response that arrives after this no longer
        // reaches the ViewModel.
        presenter?.release()
        this.presenter = null
    }
}
