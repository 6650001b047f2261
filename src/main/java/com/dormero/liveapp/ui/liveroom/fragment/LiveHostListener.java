/*
 * Callback fired when a host card's countdown ends, given the card's position.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

public interface LiveHostListener {
     void callback(int position);
}
