/*
 * Gives a ViewModelProvider a GoogleStoreViewModelImpl built on the context this factory holds,
 * whatever class is requested.
 */
package com.dormero.liveapp.modules.deposit.viewmodel.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dormero.liveapp.modules.deposit.viewmodel.GoogleStoreViewModel
import com.dormero.liveapp.modules.deposit.viewmodel.GoogleStoreViewModelImpl
import com.dormero.liveapp.util.Logs

/**
 * Makes the store's view model with the context it reads its messages from.
 */
class GoogleStoreViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A requested class that isn't a GoogleStoreViewModel type is logged as a warning;
        // creation still goes ahead.
        if (!GoogleStoreViewModel::class.java.isAssignableFrom(modelClass)) {
            Logs.w(this::class.simpleName, "create", "Unknown ViewModel class: ${modelClass.name}")
        }
        // Unchecked because T is erased at run time.
        @Suppress("UNCHECKED_CAST")
        return GoogleStoreViewModelImpl(context) as T
    }
}
