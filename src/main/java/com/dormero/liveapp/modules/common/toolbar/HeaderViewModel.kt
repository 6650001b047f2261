/*
 * Exposes observable title and back-label text for a header to bind to.
 */
package com.dormero.liveapp.modules.common.toolbar

import androidx.databinding.ObservableField

interface HeaderViewModel {
    val title: ObservableField<CharSequence>

    val backString: ObservableField<CharSequence>
}
