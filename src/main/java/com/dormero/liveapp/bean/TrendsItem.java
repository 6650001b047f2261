/*
 * Holds one post and carries it between screens and the feed's visibility tracking. Its fields can
 * be copied through the copy constructor. They are flattened into a Parcel by writeToParcel and
 * rebuilt in the same order by the Parcel constructor through CREATOR. The list fields pass
 * through readList and writeList, which put a presence byte before each list so that null survives
 * the trip. While the feed scrolls, getVisibilityPercents measures a row and setActive forwards
 * the chosen row to the callback.
 */
package com.dormero.liveapp.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

/**
 * One post of a trend feed, also the whole answer of post/getPostInfo. As a ListItem of the feed's
 * visibility calculator it reports the row that becomes active to its ItemCallback. The callback
 * is neither sent through a Parcel nor read from JSON.
 */
public class TrendsItem extends BaseResultEntity implements Parcelable, ListItem {
    /**
     * Parcelable requires this static field; the platform calls createFromParcel to rebuild an
     * item from a Parcel, for example from an Intent or a Bundle.
     */
    public static final Creator<TrendsItem> CREATOR = new Creator<TrendsItem>() {
        @Override
        public TrendsItem createFromParcel(Parcel source) {
            return new TrendsItem(source);
        }

        @Override
        public TrendsItem[] newArray(int size) {
            // Only allocates the array; every slot is null until filled.
            return new TrendsItem[size];
        }
    };

    private int post_id;
    private int type;
    private String account;
    private String avatar;
    private String nickname;
    private String post_content;
    private String post_time;
    private String ad_unit_id;
    private int follow_state;
    private int like_count;
    private int dislike_count;
    private int comment_count;
    private int share_count;
    private boolean is_like;
    private boolean dislike;
    private List<ImageBean> post_images;
    private List<ImageBean> post_video;
    private List<CommentListResult.CommentItem> comment_list;

    /**
     * The screen given at construction; transient keeps it out of Java serialization, and no
     * Parcel path writes or restores it.
     */
    private transient ItemCallback callback;

    /**
     * Every data field starts at its default (0, false or null); only the callback is set.
     */
    public TrendsItem(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies every field of item; the copy reports to callback.
     */
    public TrendsItem(TrendsItem item, ItemCallback callback) {
        this.callback = callback;
        post_id = item.post_id;
        type = item.type;
        account = item.account;
        avatar = item.avatar;
        nickname = item.nickname;
        post_content = item.post_content;
        post_time = item.post_time;
        ad_unit_id = item.ad_unit_id;
        follow_state = item.follow_state;
        like_count = item.like_count;
        dislike_count = item.dislike_count;
        comment_count = item.comment_count;
        share_count = item.share_count;
        is_like = item.is_like;
        dislike = item.dislike;
        // The three lists are assigned by reference, so the copy and item share the same List
        // objects, and adding to one is seen through both.
        post_images = item.post_images;
        post_video = item.post_video;
        comment_list = item.comment_list;
        // code and msg live in BaseResultEntity, so they are copied through its accessors rather
        // than as fields.
        setCode(item.getCode());
        setMsg(item.getMsg());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
     * be made to the other, or every later value is read from the wrong bytes. The callback stays
     * null here, so setActive does nothing for an item rebuilt from a Parcel.
     */
    protected TrendsItem(Parcel in) {
        post_id = in.readInt();
        type = in.readInt();
        account = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        post_content = in.readString();
        post_time = in.readString();
        ad_unit_id = in.readString();
        follow_state = in.readInt();
        like_count = in.readInt();
        dislike_count = in.readInt();
        comment_count = in.readInt();
        share_count = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        is_like = in.readByte() != 0;
        dislike = in.readByte() != 0;
        post_images = readList(in);
        post_video = readList(in);
        comment_list = readList(in);
        // code and msg come last, matching the last two writes in writeToParcel.
        setCode(in.readInt());
        setMsg(in.readString());
    }

    /**
     * The untyped Parcel list is returned as List<T>, an unchecked cast, hence the suppression; T
     * comes from the field being assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> readList(Parcel in) {
        // A 0 presence byte means the list was null when written, so null is restored rather than
        // an empty list; on 1 the list body follows.
        if (in.readByte() == 0) {
            return null;
        }
        List<T> list = new ArrayList<>();
        // TrendsItem's class loader is passed so that element classes such as ImageBean can be
        // loaded while they are rebuilt.
        in.readList(list, TrendsItem.class.getClassLoader());
        return list;
    }

    private static void writeList(Parcel dest, List<?> list) {
        // Writes the presence byte that readList expects, so a null list costs only this byte.
        // Example: post_images null and post_video with two entries give byte 0, then byte 1
        // followed by both entries.
        dest.writeByte((byte) (list == null ? 0 : 1));
        if (list != null) {
            // Each element goes through Parcel's value handling, so element types must be ones
            // Parcel supports, such as the Serializable ImageBean.
            dest.writeList(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(post_id);
        dest.writeInt(type);
        dest.writeString(account);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(post_content);
        dest.writeString(post_time);
        dest.writeString(ad_unit_id);
        dest.writeInt(follow_state);
        dest.writeInt(like_count);
        dest.writeInt(dislike_count);
        dest.writeInt(comment_count);
        dest.writeInt(share_count);
        dest.writeByte((byte) (is_like ? 1 : 0));
        dest.writeByte((byte) (dislike ? 1 : 0));
        writeList(dest, post_images);
        writeList(dest, post_video);
        writeList(dest, comment_list);
        // Written after the three lists so the Parcel constructor reads code and msg last.
        dest.writeInt(getCode());
        dest.writeString(getMsg());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * The share of view's height that is on screen, in percent.
     */
    @Override
    public int getVisibilityPercents(View view) {
        // getLocalVisibleRect fills this with the on-screen part of the view, in the view's own
        // coordinates.
        Rect rect = new Rect();
        // Zero height would divide by zero below, and false means no part of the view is on
        // screen; either case gives 0.
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) {
            return 0;
        }
        // Integer division truncates: a view 600 high with 401 visible gives 401 * 100 / 600 = 66.
        return rect.height() * 100 / view.getHeight();
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // A null callback, as after the Parcel constructor, makes this a no-op.
        if (callback != null) {
            callback.onActiveViewChangedActive(newActiveView, newActiveViewPosition);
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
    }

    public int getPost_id() {
        return post_id;
    }

    public int getType() {
        return type;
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

    public String getPost_content() {
        return post_content;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * The counts and flags from here on have setters, so a row can be changed locally without a
     * new answer.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getDislike_count() {
        return dislike_count;
    }

    public void setDislike_count(int dislike_count) {
        this.dislike_count = dislike_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isDislike() {
        return dislike;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    public List<ImageBean> getPost_images() {
        return post_images;
    }

    public List<ImageBean> getPost_video() {
        return post_video;
    }

    public List<CommentListResult.CommentItem> getComment_list() {
        return comment_list;
    }

    /**
     * The feed screens that hold TrendsItems as rows.
     */
    public interface ItemCallback {
        void makeToast(String message);

        /**
         * Called from setActive with the row view and position that the visibility calculator
         * picked.
         */
        void onActiveViewChangedActive(View view, int position);
    }

    /**
     * A picture of a post; for a video post, its cover with video_url set. The getters also give
     * the JSON the app sends when it publishes a post.
     */
    public static class ImageBean implements Serializable {
        private String url;
        private String low_url;
        private String video_url;
        private int w;
        private int h;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLow_url() {
            return low_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }
}
