/*
 * Closed set of outcomes a purchase attempt reports through the callback's endPurchase; two cases
 * carry the server's error message or the thrown exception.
 */
package com.dormero.liveapp.modules.deposit

sealed class EndReason {
    object OrderReturnNull : EndReason()
    class CreateOrderErrorMsg(val msg: String) : EndReason()
    class CreateOrderException(val e: Exception) : EndReason()
    object OrderAlreadyOwned : EndReason()
    object OrderUserCancel : EndReason()
    object OrderOtherFailure : EndReason()
    object OrderFinishButException : EndReason()
    object Success : EndReason()
}
