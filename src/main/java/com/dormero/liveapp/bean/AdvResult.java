/*
 * Response model carrying adv_list; each Adv exposes an int type, image and link values, a title,
 * and int width and height, all read-only from here.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class AdvResult extends BaseResultEntity {
    private List<Adv> adv_list;

    public List<Adv> getAdv_list() {
        return adv_list;
    }

    public static class Adv {
        private int adv_type;
        private String img_url;
        private String link_url;
        private String title;
        /**
         * width and height are ints that stay 0 when absent, so a ratio such as width / height
         * divides by zero when height is 0.
         */
        private int width;
        private int height;

        public int getAdv_type() {
            return adv_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getTitle() {
            return title;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
