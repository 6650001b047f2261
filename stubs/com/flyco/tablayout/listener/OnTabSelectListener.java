/*
 * Stands in for OnTabSelectListener of FlycoTabLayout (com.flyco.tablayout.listener): hears taps
 * on the tabs of a CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
