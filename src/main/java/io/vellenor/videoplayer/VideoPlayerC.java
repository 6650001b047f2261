/*
 * Holds constant string keys identifying the play, pause and dot image resources; each key equals
 * its constant's name.
 */
package io.vellenor.videoplayer;

public class VideoPlayerC {

    /**
     * 图片资源标识
     */
    public static final class IMAGE_STRING {
        /*播放*/
        public static final String IC_PLAY = "IC_PLAY";
        /*暂停*/
        public static final String IC_PAUSE = "IC_PAUSE";
        /*圆点*/
        public static final String IC_DOT = "IC_DOT";
    }
}
