/*
 * Asks for storage write permission through RxPermissions on Android P and below and passes the
 * grant result to the callback.
 */
@file:JvmName("PermissionCenterKt")

package com.dormero.liveapp.modules.common.permission

import android.Manifest
import android.app.Activity
import android.os.Build

import io.vellenor.rxpermissions.RxPermissions

fun Activity.requestStorage(callback: (Boolean) -> Unit){
    if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
        val rxPermissions=RxPermissions(this)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe (
                {
                    callback(it)
                })
    }else{
        // On newer versions no request is made and true is reported at once.
        callback(true)
    }
}
