/*
 * Declares one string key constant shared across the app.
 */
package com.dormero.liveapp.info;

public class SPConstants {

    public static final String IS_OPEN_ALERT_DIALOG = "is_open_alert_dialog";
}
