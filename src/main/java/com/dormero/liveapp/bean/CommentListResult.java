/*
 * Response model for a comment list; each CommentItem holds an id, author account, avatar and
 * nickname, a reply nickname, text, post time and like state.
 */
package com.dormero.liveapp.bean;

import java.io.Serializable;
import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class CommentListResult extends BaseResultEntity {
    private List<CommentItem> list;

    /**
     * getList returns the stored list itself, not a copy.
     */
    public List<CommentItem> getList() {
        return list;
    }

    /**
     * CommentItem implements Serializable, so a single comment can be serialized on its own, apart
     * from the result that holds it.
     */
    public static class CommentItem implements Serializable {
        private int comment_id;
        private String account;
        private String avatar;
        private String nickname;
        private String reply_nickname;
        private String post_content;
        private String post_time;
        /**
         * like_count and is_like are the only fields with setters, so they are the only values a
         * caller can update in place after loading, for example setting is_like to true while
         * like_count goes from 4 to 5.
         */
        private int like_count;
        private boolean is_like;

        public int getComment_id() {
            return comment_id;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getPost_content() {
            return post_content;
        }

        public String getPost_time() {
            return post_time;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean is_Like() {
            return is_like;
        }

        public void setIs_Like(boolean is_like) {
            this.is_like = is_like;
        }
    }
}
