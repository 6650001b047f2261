/*
 * Builds an instance of a class: LoginPresenter by simple name, any other through its no-argument
 * constructor.
 */
package com.lanlaza

import com.dormero.liveapp.ui.login.presenter.LoginPresenter

import kotlin.jvm.JvmStatic

object InstanceFactory {
    @JvmStatic
    fun create(mClass: Class<*>): Any {
        when (mClass.simpleName) {
            "LoginPresenter" -> return LoginPresenter()
        }
        return mClass.newInstance()
    }
}
