/*
 * Callbacks that let a list item report its visible percentage and be activated or deactivated.
 */
package com.dormero.liveapp.util;

import android.view.View;

public interface ListItem {
    void deactivate(View currentView, int position);

    int getVisibilityPercents(View currentView);

    void setActive(View newActiveView, int newActiveViewPosition);
}
