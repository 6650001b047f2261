/*
 * Supplies a tab layout with a selected and an unselected icon resource for each tab, and returns
 * null as the title.
 */
package com.dormero.liveapp.ui.me;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签实体类
 */

public class TabEntity implements CustomTabEntity {
    private int normalResId;
    private int selectedResId;


    /**
     * The selected icon comes first here, then the normal one.
     */
    public TabEntity(int selectedResId, int normalResId) {
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedResId;
    }

    @Override
    public int getTabUnselectedIcon() {
        return normalResId;
    }

    @Override
    public String getTabTitle() {
        return null;
    }
}
