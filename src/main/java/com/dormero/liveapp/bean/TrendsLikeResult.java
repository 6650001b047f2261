/*
 * Adds one ShareContent block holding a title, text content, an icon URL and a link URL, all
 * read-only strings.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class TrendsLikeResult extends BaseResultEntity {
    /**
     * No initialiser, so this is null when nothing fills it; check it before reading the block's
     * fields.
     */
    private ShareContent share_content;

    public ShareContent getShare_content() {
        return share_content;
    }

    public static class ShareContent {
        private String title;
        private String content;
        private String icon_url;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
