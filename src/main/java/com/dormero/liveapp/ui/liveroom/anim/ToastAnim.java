package com.dormero.liveapp.ui.liveroom.anim;

/**
 * 说明: toast动画
 */
public class ToastAnim {
}
