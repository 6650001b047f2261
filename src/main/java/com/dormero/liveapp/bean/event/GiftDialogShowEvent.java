/*
 * Carries the isShowDialog flag given to the constructor; setShowDialog can change it after
 * creation.
 */
package com.dormero.liveapp.bean.event;

public class GiftDialogShowEvent {

    private boolean isShowDialog;

    public GiftDialogShowEvent(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
