/*
 * Holds one live stream entry for lists and player screens, with stream ids, cover and title,
 * anchor profile, play URLs, a goods preview and a TaskInfo, and it can be passed between Android
 * components as a Parcelable. Most state is reached through getters and setters, though several
 * fields are public and can be read directly. writeToParcel and the Parcel constructor must cover
 * the same fields in the same order with the same types, because a Parcel is a flat stream with no
 * field names. The nested LiveGoodsItem follows the same scheme for its goods count and image
 * list.
 */
package com.dormero.liveapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormero.liveapp.util.download.TaskInfo;

import java.util.List;

public class LiveItemBean implements Parcelable {
    public String live_stream_id;//直播流id
    public int live_id;//直播id
    public String distance;//主播距离你的位置
    public String live_cover;
    public String live_title;
    public int audience_num;
    public int live_type;

    public String nickname;
    public String account;
    public String pic_head_high;
    public String pic_head_low;
    public String city;
    public String diff;
    private int game_type;
    /**
     * Read through is_horizontal() rather than a get-style accessor, and parcelled as one byte, 1
     * for true and 0 for false.
     */
    private boolean is_horizontal;
    private String tag_name;
    /**
     * Exposed as is_like() and setIs_like(); like is_horizontal it travels through a Parcel as a
     * single byte.
     */
    private boolean is_like;
    private int like_count;
    private String game_category_name;

    public String live_flv_url;
    /**
     * Accessors are isDownload() and setDownload(); the value is parcelled as a byte, and any
     * non-zero byte reads back as true.
     */
    private boolean isDownload;
    public int pull_module;//直播拉流源

    private int status;//直播状态

    private boolean isShowFloat;//是否显示浮窗，true显示
    private String program_slogan;//节目标语
    public String replay_url;// 回放URL
    private long live_start;
    /**
     * May be null: writeParcelable then writes a null marker and readParcelable returns null on
     * the other side.
     */
    private LiveGoodsItem live_goods;
    /**
     * Written with writeParcelable, so TaskInfo has to implement Parcelable for this class to
     * compile.
     */
    private TaskInfo taskInfo;
    private int store_id;//商铺页面id
    private String live_rtmp_url;

    /**
     * Static nested class, so instances do not need an enclosing LiveItemBean.
     */
    public static class LiveGoodsItem implements Parcelable {
        /**
         * Parcelled first, before the image list, and read back in the same order.
         */
        private int goods_count;
        /**
         * A null list survives a round trip, because writeStringList writes a length of -1 and
         * createStringArrayList turns that back into null.
         */
        private List<String> goods_img;

        public int getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public List<String> getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(List<String> goods_img) {
            this.goods_img = goods_img;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.goods_count);
            // For example, ["a", "b"] is written as the count 2 followed by the two strings.
            dest.writeStringList(this.goods_img);
        }

        public LiveGoodsItem() {
        }

        protected LiveGoodsItem(Parcel in) {
            this.goods_count = in.readInt();
            // Builds a new ArrayList from the stored count and strings, so the list read back is
            // not the instance that was written.
            this.goods_img = in.createStringArrayList();
        }

        /**
         * Parcel.readParcelable looks up this public static CREATOR field on the class named in
         * the stream, so the field name and modifiers must stay as they are.
         */
        public static final Creator<LiveGoodsItem> CREATOR = new Creator<LiveGoodsItem>() {
            @Override
            public LiveGoodsItem createFromParcel(Parcel source) {
                return new LiveGoodsItem(source);
            }

            @Override
            public LiveGoodsItem[] newArray(int size) {
                // Returns an array of the requested size filled with nulls.
                return new LiveGoodsItem[size];
            }
        };
    }

    public String getProgram_slogan() {
        return program_slogan;
    }

    public void setProgram_slogan(String program_slogan) {
        this.program_slogan = program_slogan;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

    public long getLive_start() {
        return live_start;
    }

    public void setLive_start(long live_start) {
        this.live_start = live_start;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getGame_category_name() {
        return game_category_name;
    }

    public void setGame_category_name(String game_category_name) {
        this.game_category_name = game_category_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public LiveGoodsItem getLive_goods() {
        return live_goods;
    }

    public void setLive_goods(LiveGoodsItem live_goods) {
        this.live_goods = live_goods;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Alias for tag_name: getTag and getTag_name return the same value, and setTag and setTag_name
     * overwrite the same field.
     */
    public String getTag() {
        return tag_name;
    }

    public void setTag(String tag) {
        this.tag_name = tag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_cover() {
        return live_cover;
    }


    public int getAudience_num() {
        return audience_num;
    }

    public void setAudience_num(int audience_num) {
        this.audience_num = audience_num;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLive_stream_id() {
        return live_stream_id;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public void setPic_head_high(String pic_head_high) {
        this.pic_head_high = pic_head_high;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public String getCity() {
        return city;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    public String getLive_flv_url() {
        return live_flv_url;
    }

    public void setLive_flv_url(String live_flv_url) {
        this.live_flv_url = live_flv_url;
    }

    @Override
    public int describeContents() {
        // Zero: none of the values written below carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must be matched by a read of the same type at the same position in the
        // Parcel constructor. Otherwise each later value is read from the wrong offset.
        dest.writeString(this.live_title);
        dest.writeString(this.live_cover);
        dest.writeString(this.nickname);
        dest.writeString(this.live_stream_id);
        dest.writeString(this.account);
        dest.writeString(this.pic_head_high);
        dest.writeString(this.pic_head_low);
        dest.writeString(this.diff);
        dest.writeString(this.distance);
        dest.writeInt(this.audience_num);
        dest.writeInt(this.live_type);
        dest.writeString(this.city);
        dest.writeInt(this.live_id);
        dest.writeString(this.tag_name);
        dest.writeInt(this.store_id);
        dest.writeInt(this.game_type);
        // Booleans go out as a byte, 1 or 0, and the constructor turns them back with != 0.
        dest.writeByte(this.is_horizontal ? (byte) 1 : (byte) 0);
        dest.writeString(this.game_category_name);
        // writeParcelable records the class name before the content, and the reader needs that
        // name to find LiveGoodsItem.CREATOR.
        dest.writeParcelable(this.live_goods, flags);
        dest.writeParcelable(this.taskInfo, flags);
        dest.writeString(this.replay_url);
        // Written as a long, so it has to be read back with readLong; reading it with readInt
        // would shift every later field.
        dest.writeLong(this.live_start);
        dest.writeInt(this.status);
        dest.writeInt(this.like_count);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.program_slogan);
        dest.writeString(this.live_rtmp_url);
        dest.writeString(this.live_flv_url);
        dest.writeInt(this.pull_module);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) so it can be filled through the
     * setters.
     */
    public LiveItemBean() {
    }

    /**
     * Used by CREATOR to rebuild a bean; it reads the fields in exactly the order writeToParcel
     * wrote them.
     */
    protected LiveItemBean(Parcel in) {
        this.live_title = in.readString();
        this.live_cover = in.readString();
        this.nickname = in.readString();
        this.live_stream_id = in.readString();
        this.account = in.readString();
        this.pic_head_high = in.readString();
        this.pic_head_low = in.readString();
        this.diff = in.readString();
        this.distance = in.readString();
        this.audience_num = in.readInt();
        this.live_type = in.readInt();
        this.city = in.readString();
        this.live_id = in.readInt();
        this.tag_name = in.readString();
        this.store_id = in.readInt();
        this.game_type = in.readInt();
        this.is_horizontal = in.readByte() != 0;
        this.game_category_name = in.readString();
        // Uses the class loader of LiveGoodsItem so that the class name stored by writeParcelable
        // can be resolved.
        this.live_goods = in.readParcelable(LiveGoodsItem.class.getClassLoader());
        // An exception while reading taskInfo is printed and leaves taskInfo null. Construction
        // then continues with replay_url and does not fail.
        try {
            this.taskInfo = in.readParcelable(TaskInfo.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.replay_url = in.readString();
        this.live_start = in.readLong();
        this.status = in.readInt();
        this.like_count = in.readInt();
        this.is_like = in.readByte() != 0;
        this.isDownload = in.readByte() != 0;
        this.program_slogan = in.readString();
        this.live_rtmp_url = in.readString();
        this.live_flv_url = in.readString();
        this.pull_module = in.readInt();
    }

    /**
     * Lets Android rebuild LiveItemBean instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<LiveItemBean> CREATOR = new Parcelable.Creator<LiveItemBean>() {
        @Override
        public LiveItemBean createFromParcel(Parcel source) {
            return new LiveItemBean(source);
        }

        @Override
        public LiveItemBean[] newArray(int size) {
            return new LiveItemBean[size];
        }
    };

    public boolean isShowFloat() {
        return isShowFloat;
    }

    public void setShowFloat(boolean showFloat) {
        isShowFloat = showFloat;
    }

    public String getLive_rtmp_url() {
        return live_rtmp_url;
    }

    public void setLive_rtmp_url(String live_rtmp_url) {
        this.live_rtmp_url = live_rtmp_url;
    }
}
