/*
 * Hosts GoddessTabFragment in the frame container under a back button that closes the screen.
 */
package com.dormero.liveapp.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dormero.liveapp.R
import com.dormero.liveapp.common.base.MyAbsBaseActivity
import com.dormero.liveapp.ui.main.fragment.GoddessTabFragment

class GoddessActivity : MyAbsBaseActivity() {
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Using replace rather than add leaves a single fragment in the frame if this setup runs
        // again.
        supportFragmentManager.beginTransaction().replace(R.id.frame, GoddessTabFragment.newInstance()).commit()
    }

    override fun getContentViewID(): Int {
        return R.layout.activity_goddess
    }
}
