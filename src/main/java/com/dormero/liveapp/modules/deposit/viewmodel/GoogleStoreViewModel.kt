/*
 * An abstract store-screen view model that receives the presenter callbacks and exposes only
 * read-only LiveData to the UI. The mutable holders live in the implementation.
 */
package com.dormero.liveapp.modules.deposit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.dormero.liveapp.modules.deposit.PurchaseItemModel
import com.dormero.liveapp.modules.deposit.interfase.GoogleStorePresenter

abstract class GoogleStoreViewModel : ViewModel(), GoogleStorePresenter.Callback {

    abstract val message: LiveData<String>
    abstract val purchaseItem: LiveData<List<PurchaseItemModel>>
    abstract val userCoin: LiveData<String>
    abstract val isLoading : LiveData<Boolean>
    abstract val isLock : LiveData<Boolean>

}
