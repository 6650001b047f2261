/*
 * Holds the user-profile response, which Gson fills from the JSON key in each SerializedName, with
 * error fields inherited from WXBaseResult; a key missing from the response leaves its field at
 * the empty default.
 */
package com.dormero.liveapp.modules.platform.wechat.model

import com.google.gson.annotations.SerializedName

/**
 * 返回值结果示例:
 * {
"openid":"OPENID",
"nickname":"NICKNAME",
"sex":1,
"province":"PROVINCE",
"city":"CITY",
"country":"COUNTRY",
"headimgurl": "http://thirdwx.qlogo.cn/mmopen/g3MonUZtNHkdmzicIlibx6iaFqAc56vxLSUfpb6n5WKSYVY0ChQKkiaJSgQ1dZuTOgvLLrhJbERQQ4eMsv84eavHiaiceqxibJxCfHe/46",
 "privilege": ["PRIVILEGE1", "PRIVILEGE2"],
 "unionid": " o6_bmasdasdsad6_2sgVt7hMZOPfL"
}*/
class InfoResult : WXBaseResult() {
    @SerializedName("openid")
    val openId = ""

    @SerializedName("nickname")
    val nickname = ""

    @SerializedName("sex")
    val sex = 0

    @SerializedName("province")
    val province = ""

    @SerializedName("city")
    val city = ""

    @SerializedName("country")
    val country = ""

    @SerializedName("headimgurl")
    val avatar = ""

    /**
     * Starts as an empty list, so a response without privilege still yields a non-null list.
     */
    @SerializedName("privilege")
    val privilege: List<String> = ArrayList<String>()

    @SerializedName("unionid")
    val unionId = ""
}
