/*
 * Three fixed label kinds for host states, each reading its text and icon drawable from the given
 * Context once at construction. Being sealed, these are the only LabelImpl kinds.
 */
package com.dormero.liveapp.modules.host.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dormero.liveapp.R

sealed class LabelImpl: LabelViewModel() {

    class Will(context: Context): LabelImpl() {
        override val label: String = context.getString(R.string.host_will_tag)
        /**
         * ContextCompat.getDrawable can return null, hence the nullable type.
         */
        override val imageRes: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_sort_red)
    }

    class Active(context: Context): LabelImpl() {
        override val label: String = context.getString(R.string.host_active_tag)
        override val imageRes: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_sort_light)
    }

    class End(context: Context): LabelImpl() {
        override val label: String = context.getString(R.string.host_over_tag)
        override val imageRes: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_sort_gray)
    }

}
