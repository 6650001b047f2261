/*
 * Stands in for ListItem of the visibility utils library (com.volokh.danylo.visibility_utils.items):
 * a list item that can tell how much of its view shows and be made the active one.
 */
package com.volokh.danylo.visibility_utils.items;

import android.view.View;

public interface ListItem {

    /** How much of currentView shows, in percent. */
    int getVisibilityPercents(View currentView);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
