/*
 * Starts an activity by class with optional extras; the Fragment version forwards to the Context
 * version.
 */
@file:JvmName("ActivityExtKt")

package com.dormero.liveapp.modules.common.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

fun Context.startActivity(clazz: Class<*>,bundle: Bundle?=null){
    val intent=Intent(this,clazz)
    bundle?.let {
        intent.putExtras(it)
    }
    this.startActivity(intent)
}

fun Fragment.startActivity(clazz: Class<*>,bundle: Bundle?=null){
    // Skipped when the fragment is not attached, since there is no context to launch from.
    if(isAdded){
        context?.startActivity(clazz,bundle)
    }
}
