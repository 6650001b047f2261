/*
 * Shows a view, or removes it from layout entirely when hidden.
 */
package com.dormero.liveapp.modules.common.ext

import android.view.View

fun View.setVisibleOrGone(visible:Boolean){
    this.visibility=if(visible) View.VISIBLE else View.GONE
}
