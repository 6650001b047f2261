/*
 * Concrete row model that holds ready-formatted text for every field and forwards row clicks to an
 * optional lambda.
 */
package com.dormero.liveapp.modules.comsumption.viewmodel

class ConsumptionItemModelImpl(override val date: CharSequence = "",
                               override val time: CharSequence = "",
                               override val image: String = "",
                               override val userName: CharSequence = "",
                               override val usage: CharSequence = "",
                               override val numCoin: CharSequence = "",
                               val onClick: (() -> Unit)? = null) : ConsumptionItemModel() {

    /**
     * Inside this body, onClick without parentheses names the constructor lambda property, not
     * this function; a null lambda makes the click a no-op.
     */
    override fun onClick() {
        onClick?.invoke()
    }
}
