package com.dormero.liveapp;

import app.io.vellenor.anim.GiftC;

/**
 * App-wide settings and state flags. App sets the three URLs at start to the server it picks from
 * BuildConfig.REMOTE; the global config from the server may replace them later.
 */
public class C {

    public static String BASE_URL = BuildConfig.REMOTE[0];
    public static String PAY_URL = BASE_URL;
    public static String H5_URL = BASE_URL;
    /** Cookies of the last page LoadWebActivity finished, copied onto the next page it opens. */
    public static String Cookies;

    /** Live id of the room being watched or broadcast, 0 outside a room. */
    public static int IN_ROOM_LIVE_ID;
    /** 1 when the server asks for the trends guide after login. */
    public static int if_guide;

    /** True while a room is shown in portrait (full-screen) form, false for a landscape stream. */
    public static boolean isLandSpace = true;
    public static boolean isHorizontal;
    public static boolean IN_ROOM;
    /** True while the room plays on in the floating window. */
    public static boolean ISSUSPENSION;
    public static boolean IS_PUBLISH;
    public static boolean isFCM;
    public static boolean isBigPhoto;
    public static boolean sIsFaceUnityInit;
    public static boolean FBis_authority;
    public static boolean is_login;
    public static boolean firstDownload;
    /** Set when this app registered an account; its first login then offers the invite code. */
    public static boolean is_register;

    public enum LoadType {
        DEFAULT, REFRESH, LOADMORE
    }

    /**
     * Gift animation folders and preference keys. The folders are the ones the animation library
     * reads (GiftC), so files written here are found there.
     */
    public static final class Download {
        public static String COMPLETE_FLIE = GiftC.Download.COMPLETE_FLIE;
        public static String TEMP_FLIE = GiftC.Download.TEMP_FLIE;
        public static String ANIM_LIST_TAG = GiftC.Download.ANIM_LIST_TAG;
        public static String ANIM_LIST_NAME = "anim_list_name";
    }

    /**
     * Web pages on H5_URL, as String.format patterns. Their arguments, in order:
     * WEB_PUBLISH_URL live id, language; WEB_REPOTER language, token, reported account, time;
     * WEB_RANK language, token, time; WEB_FEEDBACK and WEB_AGREEMENT language, time.
     */
    public static final class WebUri {
        public static String WEB_PUBLISH_URL = H5_URL + "share.html?live_id=%s&lang=%s";
        public static String WEB_REPOTER = H5_URL + "report.html?lang=%s&access_token=%s&account=%s&time=%s";
        public static String WEB_RANK = H5_URL + "level.html?lang=%s&access_token=%s&time=%s";
        public static String WEB_FEEDBACK = H5_URL + "feedback.html?lang=%s&time=%s";
        public static String WEB_AGREEMENT = H5_URL + "agreement.html?lang=%s&time=%s";
    }

    public static final class LiveRoom {
        /** True while the current user is muted in the room. */
        public static boolean forbid;
    }

    public static final class live {
        /** Set to open the broadcast screen once the main tabs are shown. */
        public static boolean SHORT_LIVE;
    }

    public static final class ScreenState {
        /** Display rotation of a landscape screen (Surface.ROTATION_90). */
        public static final int HORIZONTAL = 1;
    }
}
