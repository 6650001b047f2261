/*
 * Shows three long values from the launching Intent, under the keys "send", "all" and "my", as
 * text, and a back button that finishes the activity. A missing extra is shown as 0.
 */
package com.dormero.liveapp.ui.infor.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dormero.liveapp.R
import com.dormero.liveapp.common.base.MyAbsBaseActivity

/**
 * 账单
 */
class BillActivity : MyAbsBaseActivity() {

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val intent = intent
        findViewById<TextView>(R.id.bill_send).text = intent.getLongExtra("send", 0).toString()
        findViewById<TextView>(R.id.bill_all).text = intent.getLongExtra("all", 0).toString()
        findViewById<TextView>(R.id.bill_my).text = intent.getLongExtra("my", 0).toString()
    }

    override fun getContentViewID(): Int {
        return R.layout.activity_bill
    }
}
