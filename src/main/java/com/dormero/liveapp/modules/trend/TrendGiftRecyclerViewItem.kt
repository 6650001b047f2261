/*
 * Renders one gift as a list item. The binding receives this item for its price, name and image
 * fields. A progress bar shows while the gift image loads, and a click passes the gift id and
 * price to the supplied handler. priceStr groups thousands, so 12345 becomes 12,345 in a
 * comma-grouping locale.
 */
package com.dormero.liveapp.modules.trend

import app.io.vellenor.anim.bean.Gift

import com.squareup.picasso.Callback
import com.dormero.liveapp.R
import com.dormero.liveapp.databinding.LayoutTrendGiftItemBinding
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem
import com.dormero.liveapp.modules.common.ext.setVisibleOrGone

import java.text.DecimalFormat

class TrendGiftRecyclerViewItem(
    private val gift: Gift,
    private val onClick: (Int, Int) -> Unit
) : RecyclerViewBindingItem<LayoutTrendGiftItemBinding>() {

    override val layoutRes: Int = R.layout.layout_trend_gift_item

    // Falls back to a plain number when the grouped format yields nothing
    val priceStr: String = DecimalFormat("###,###").format(gift.price) ?: "%d".format(gift.price)
    val name: String = gift.name
    val imageUrl: String = gift.pic_url

    override fun onBind(holder: LayoutTrendGiftItemBinding?, position: Int) {
        // Hands this item to the layout's binding variable, so the layout can show priceStr, name
        // and imageUrl.
        holder?.item = this
        holder?.run {
            // Stops before showing the spinner or starting a load when the binding has no context.
            if (root?.context == null) return
            pbLoading.setVisibleOrGone(true)
            // fit() scales the image to the measured size of ivGift.
            ImageLoaderLogic.loader.load(imageUrl)
                .fit()
                .into(ivGift, object : Callback {
                    override fun onSuccess() {
                        // Hides the spinner only after the image has loaded.
                        pbLoading.setVisibleOrGone(false)
                    }

                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                })
        }
    }

    override fun onClick() {
        // Passes the id first and the price second, matching the order of the handler's two Int
        // parameters.
        onClick.invoke(gift.gift_id, gift.price)
    }
}
