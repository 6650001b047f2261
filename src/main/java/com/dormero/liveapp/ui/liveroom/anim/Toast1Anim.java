/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.dormero.liveapp.ui.liveroom.anim;

public class Toast1Anim {
}
