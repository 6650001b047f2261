/*
 * Two modes, CLEAR and ADD, for how list data is applied.
 */
package com.dormero.liveapp.modules.common.adapter

enum class RecyclerViewDataMode {
    CLEAR, ADD
}
