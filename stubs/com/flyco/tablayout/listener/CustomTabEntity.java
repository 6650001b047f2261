/*
 * Stands in for CustomTabEntity of FlycoTabLayout (com.flyco.tablayout.listener): what one tab of a
 * CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    /** May be null for a tab that shows only its icon. */
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
