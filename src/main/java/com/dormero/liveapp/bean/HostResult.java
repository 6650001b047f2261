/*
 * Response entity that wraps a list of Host entries, each holding raw start and end times plus
 * title, image and jump strings. Host works out its phase from the wall clock every time it is
 * asked. isWill, isActive and isExpired pass the raw times through TimeKt.getVenusTimestamp and
 * compare the result with new Date().getTime(), so the same object can give different answers on
 * later calls. isWill also records its last answer in lastIsWill. The other boolean fields and the
 * timer change only through their setters.
 */
package com.dormero.liveapp.bean;

import com.dormero.liveapp.modules.common.format.TimeKt;

import java.util.Date;
import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class HostResult extends BaseResultEntity {
    private List<Host> activity_list;

    public void setActivity_list(List<Host> activity_list) {
        this.activity_list = activity_list;
    }

    public List<Host> getActivity_list() {
        return activity_list;
    }

    public static class Host {
        /**
         * Raw times as received; every comparison first converts them with
         * TimeKt.getVenusTimestamp before comparing with milliseconds from Date.
         */
        long start_time;
        long end_time;
        String jump_url;
        String image_url;
        String activity_title;
        boolean isActive;
        boolean isShowRed;
        boolean lastIsWill;
        /**
         * Untyped slot; in this class only setTimer and getTimer touch it.
         */
        Object timer;
        boolean isShowLight;
        boolean isShowGrey;

        /**
         * True while the converted start time is still after now. Each call overwrites lastIsWill,
         * so isLastIsWill reports the result of the most recent isWill call, including the calls
         * made inside isActive.
         */
        public boolean isWill() {
            long now = new Date().getTime();
            lastIsWill = TimeKt.getVenusTimestamp(start_time) - now > 0;
            return lastIsWill;
        }

        /**
         * Reads the clock once inside isWill and once more here, so the two comparisons can use
         * slightly different instants. If the converted end equals now, the difference is 0, so
         * the result is false. isExpired also returns false at that instant, because it uses a
         * strict less-than.
         */
        public boolean isActive() {
            return !isWill() && TimeKt.getVenusTimestamp(end_time) - new Date().getTime() > 0;
        }

        public boolean isExpired() {
            return TimeKt.getVenusTimestamp(end_time) < new Date().getTime();
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public boolean isShowRed() {
            return isShowRed;
        }

        public void setShowRed(boolean showRed) {
            isShowRed = showRed;
        }

        public boolean isLastIsWill() {
            return lastIsWill;
        }

        public void setLastIsWill(boolean lastIsWill) {
            this.lastIsWill = lastIsWill;
        }

        public Object getTimer() {
            return timer;
        }

        public void setTimer(Object timer) {
            this.timer = timer;
        }

        public boolean isShowLight() {
            return isShowLight;
        }

        public void setShowLight(boolean showLight) {
            isShowLight = showLight;
        }

        public boolean isShowGrey() {
            return isShowGrey;
        }

        public void setShowGrey(boolean showGrey) {
            isShowGrey = showGrey;
        }
    }
}
