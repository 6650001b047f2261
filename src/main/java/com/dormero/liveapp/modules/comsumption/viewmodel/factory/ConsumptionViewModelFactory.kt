/*
 * Supplies the consumption view model to ViewModelProvider. When modelClass is
 * ConsumptionViewModel or a subclass of it, a ConsumptionViewModelImpl is created. Any other class
 * is logged as a warning, and a ConsumptionViewModelImpl is still created and returned.
 */
package com.dormero.liveapp.modules.comsumption.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel
import com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModelImpl
import com.dormero.liveapp.util.Logs

class ConsumptionViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        val viewModel: ViewModel

        when {
            // isAssignableFrom is true for ConsumptionViewModel itself, so callers can request the
            // abstract type.
            ConsumptionViewModel::class.java.isAssignableFrom(modelClass) -> viewModel = ConsumptionViewModelImpl()
            else -> {
                Logs.w(this::class.simpleName, "create", "Unknown ViewModel class: ${modelClass.name}")
                viewModel = ConsumptionViewModelImpl()
            }
        }

        return viewModel as T
    }
}
