/*
 * Carries a list of videos, each with a title, a playback URL and a cover image URL, all
 * read-only.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class HotVideoResult extends BaseResultEntity {
    /**
     * No initialiser, so it stays null until filled.
     */
    private List<HotVideo> video_list;

    public List<HotVideo> getVideo_list() {
        return video_list;
    }

    public static class HotVideo {
        private String title;
        private String url;
        private String cover_url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
