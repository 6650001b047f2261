/*
 * Pairs each share target with an icon and a display name. The fixed targets are singletons, while
 * WeChatFriend and Other receive their label when constructed, for example from a string resource.
 */
package com.dormero.liveapp.modules.common.dialog.share

import androidx.annotation.DrawableRes
import com.dormero.liveapp.R

sealed class SharePlatform(@DrawableRes val imageRes: Int, val name: String) {
    object Line : SharePlatform(R.drawable.ic_line, "Line")
    object Facebook : SharePlatform(R.drawable.ic_facebook, "Facebook")
    object WeChat : SharePlatform(R.drawable.ic_wechat, "WeChat")
    class WeChatFriend(name: String) : SharePlatform(R.drawable.ic_pengyouquan, name)
    class Other(name: String) : SharePlatform(R.drawable.ic_more, name)
}
