/*
 * Holds string constants grouped by use: download paths and keys, room-entry hint keys, and a
 * shared-preference key.
 */
package app.io.vellenor.anim;

public class GiftC {

    public static final class Download{
        public static String COMPLETE_FLIE = "/Complete_flie";
        public static String TEMP_FLIE = "/temp_flie";
        public static String SP_DOWNLOAD_NAME_KEY = "sp_download_name_key";
        public static String ANIM_LIST_TAG = "anim_list_tag";
        /**
         * Unlike the other fields, these two start as null; all fields here are public and
         * non-final, so callers can reassign them.
         */
        public static String ANIM_RES_NUMBER;
        public static String ANIM_RES_VERSIONS;
        }

    public static final class EnterRoom{
        public static String ConnonHint = "connonHint";
        public static String motoHint = "motoHint";
        public static String ConnonBG = "ConnonBG";
    }


    public static final class sp{
        public static String room_live_id = "room_live_id";

    }


}
