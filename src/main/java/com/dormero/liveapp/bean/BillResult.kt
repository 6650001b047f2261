/*
 * Result entity holding a list of bill items, which declare no members.
 */
package com.dormero.liveapp.bean

import vellenor.lib.rxretrofit.api.BaseResultEntity

/**
 * 账单结果
 */
class BillResult(val list: ArrayList<BillItem>) : BaseResultEntity() {
    inner class BillItem {}
}
