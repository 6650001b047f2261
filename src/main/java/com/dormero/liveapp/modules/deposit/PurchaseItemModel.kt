/*
 * Holds one store row: product id, coin amount, price text and optional hint fields.
 */
package com.dormero.liveapp.modules.deposit

data class PurchaseItemModel(val id:String,val coin:CharSequence,var price:CharSequence,val mainHintVisibility:Boolean = false,val secondHint:CharSequence = "")
