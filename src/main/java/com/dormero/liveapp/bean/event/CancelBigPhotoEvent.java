/*
 * Has no fields or methods; only the class itself carries meaning.
 */
package com.dormero.liveapp.bean.event;

public class CancelBigPhotoEvent {
    //取消大屏幕的显示
}
