/*
 * Factory methods that build a Toast fixed to Position.TOP by delegating to the inherited make
 * overloads, taking either a parent ViewGroup or a Context. The private constructor blocks direct
 * instantiation.
 */
package com.dormero.liveapp.widget.view.toast;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 在顶部显示的Toast
 */
public class TopToast extends Toast{

    private TopToast(Context context) {
        super(context);
    }

    public static Toast make(ViewGroup parent, String message, long duration) {
        return make(Position.TOP, parent, message, duration);
    }

    public static Toast make(Context context, String message, long duration) {
        return make(Position.TOP, context, message, duration);
    }



}
