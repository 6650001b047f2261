/*
 * Stands in for ItemsPositionGetter of the visibility utils library
 * (com.volokh.danylo.visibility_utils.scroll_utils): the shown rows of a list, by adapter position.
 */
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {

    /** The shown row at this adapter position, or null if it is not shown. */
    View getViewAt(int position);
}
