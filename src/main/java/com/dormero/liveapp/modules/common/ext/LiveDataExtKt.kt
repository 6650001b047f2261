/*
 * Signals observers of a Unit LiveData with no payload.
 */
package com.dormero.liveapp.modules.common.ext

import androidx.lifecycle.MutableLiveData

//带有令牌通知的Livedata
fun MutableLiveData<Unit>.shot(){
    this.value=Unit
}
