/*
 * Holds one chat message with sender nickname, account, avatar field, text and time; Gson fills it
 * through the SerializedName keys, and it travels between Android components as a Parcelable. The
 * parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.dormero.liveapp.bean.clippy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClippyMessageContent(val id: Int = 0,
                                /**
                                 * 用户昵称
                                 */
                                @SerializedName("nickname") val nickName: String = "",
                                @SerializedName("account") val account: String = "",
                                @SerializedName("pic_head_low") val picHeadLow: String = "",
                                /**
                                 * 消息
                                 */
                                @SerializedName("message") val message: String = "",
                                /**
                                 * 消息时间
                                 */
                                @SerializedName("time") val dateTime: Long
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string becomes empty so
     * the non-null properties stay valid.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nickName)
        parcel.writeString(account)
        parcel.writeString(picHeadLow)
        parcel.writeString(message)
        parcel.writeLong(dateTime)
    }

    /**
     * No field is a file descriptor, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ClippyMessageContent> {
        override fun createFromParcel(parcel: Parcel): ClippyMessageContent {
            return ClippyMessageContent(parcel)
        }

        override fun newArray(size: Int): Array<ClippyMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
