/*
 * Shows a list of coin packs and the user's current coin balance, both pushed from a view model
 * through LiveData observers. A presenter built from a Google Play helper and that same view model
 * fetches the balance, starts billing and loads the items; tapping a row asks it to launch a
 * purchase for that row's id. While the view model reports a lock, every navigation path (row
 * taps, record links, toolbar back, system back) is ignored, so the screen stays put until the
 * lock is released.
 */
package com.dormero.liveapp.modules.deposit.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormero.liveapp.R
import com.dormero.liveapp.modules.comsumption.activity.ConsumptionRecordActivity
import com.dormero.liveapp.modules.deposit.GoogleStorePresenterImpl
import com.dormero.liveapp.modules.deposit.PurchaseItemModel
import com.dormero.liveapp.modules.deposit.interfase.GoogleStorePresenter
import com.dormero.liveapp.modules.deposit.viewmodel.GoogleStoreViewModelImpl
import com.dormero.liveapp.modules.deposit.viewmodel.factory.GoogleStoreViewModelFactory
import com.dormero.liveapp.ui.infor.activity.DepositRecordActivity
import com.dormero.liveapp.util.ToastUtil
import com.dormero.liveapp.util.helper.GooglePlayHelper
import com.dormero.liveapp.util.helper.GooglePlayHelperImpl
import com.dormero.liveapp.widget.loading.ProgressWheel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class GoogleStoreActivity : AppCompatActivity() {

    private lateinit var adapter: CommonAdapter<PurchaseItemModel>
    private lateinit var purchaseItemRecyclerView: RecyclerView
    private lateinit var loadingView: ProgressWheel

    /**
     * Registered as a lifecycle observer, so it gets this activity's lifecycle events as well as
     * the explicit calls from onCreate.
     */
    internal lateinit var presenter: GoogleStorePresenter

    /**
     * Local copy of the view model's lock flag; the click handlers and onBackPressed read it
     * directly.
     */
    internal var isLock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_store)
        initToolbar()
        initHeader()
        loadingView = findViewById(R.id.pb_loading)
        purchaseItemRecyclerView = findViewById(R.id.rv_purchase_item)
        // The view model is scoped to this activity, so the presenter and these observers share
        // one instance.
        val model = ViewModelProvider(this, GoogleStoreViewModelFactory(this)).get(GoogleStoreViewModelImpl::class.java)
        presenter = GoogleStorePresenterImpl(this, GooglePlayHelperImpl(this),model)
        lifecycle.addObserver(presenter)
        presenter.getPocket()
        presenter.startGooglePlayBilling()
        presenter.getServerPurchaseData()
        // These observers are added before the adapter is assigned below. LiveData dispatches only
        // once the activity is started, which is after onCreate returns, so the lateinit adapter
        // is set by the first callback.
        model.purchaseItem.observe(this, Observer { items ->
            val datas = adapter.datas as MutableList<PurchaseItemModel>
            datas.clear()
            datas.addAll(items)
            adapter.notifyDataSetChanged()
        })
        model.userCoin.observe(this, Observer { findViewById<TextView>(R.id.tv_current_coin).text = it })
        // While true, purchases and all leave-screen actions are swallowed until the view model
        // clears it.
        model.isLock.observe(this, Observer { isLock ->
            this.isLock = isLock
        })
        model.message.observe(this, Observer {
            ToastUtil.show(it)
        })
        // Spinner animation and visibility are switched together, so a hidden wheel never keeps
        // spinning.
        model.isLoading.observe(this, Observer {
            if (it) {
                loadingView.spin()
            } else {
                loadingView.stopSpinning()
            }
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
        })

        purchaseItemRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = object : CommonAdapter<PurchaseItemModel>(this, R.layout.layout_purchase_item, mutableListOf()) {
            override fun convert(holder: ViewHolder, productModel: PurchaseItemModel, position: Int) {
                holder.setText(R.id.tv_num_coin, productModel.coin.toString())
                holder.setText(R.id.tv_price, productModel.price.toString())
                // Set on every bind because row views are recycled; the listener must capture the
                // product currently bound, not the one first shown in that view.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (isLock) {
                            return
                        }
                        // The activity is handed over through a provider rather than directly, so
                        // the presenter gets this activity at the moment it asks for it.
                        presenter.launchPurchaseFlow(productModel.id, object : GooglePlayHelper.ActivityProvider {
                            override fun getActivity(): GoogleStoreActivity {
                                return this@GoogleStoreActivity
                            }
                        })
                    }
                })
            }
        }
        purchaseItemRecyclerView.adapter = adapter
    }

    /**
     * Both record links are blocked while locked, like every other exit.
     */
    private fun initHeader() {
        findViewById<View>(R.id.tv_send_record).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isLock) {
                    return
                }
                startActivity(Intent(this@GoogleStoreActivity, ConsumptionRecordActivity::class.java))
            }
        })
        findViewById<View>(R.id.tv_deposit_record).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isLock) {
                    return
                }
                startActivity(Intent(this@GoogleStoreActivity, DepositRecordActivity::class.java))
            }
        })
    }

    /**
     * A locked screen ignores the system back action, so the user cannot leave mid-purchase
     * through it.
     */
    override fun onBackPressed() {
        if (isLock){
            return
        }
        super.onBackPressed()
    }
    /**
     * The left toolbar icon finishes the activity, except while the screen is locked.
     */
    private fun initToolbar() {
        findViewById<View>(R.id.iv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isLock) {
                    return
                }
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_title).setText(R.string.infor_diamond)
        findViewById<TextView>(R.id.tv_right).setText(R.string.contact_service)
    }
}
