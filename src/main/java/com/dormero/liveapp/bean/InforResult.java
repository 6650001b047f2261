/*
 * Profile-style response entity that Gson fills from the server's JSON and that can also be passed
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order that writeToParcel writes them. That order, not the field names, decides which value
 * lands in which field, so the two methods must always change together. The nested
 * ContributionItem and AlbumBean are Parcelable themselves, so lists of them are written with
 * writeTypedList and rebuilt with createTypedArrayList. guard_info goes through Java serialization
 * instead. The nickname-update flag is kept as a raw int and exposed only as a derived boolean.
 */
package com.dormero.liveapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class InforResult extends BaseResultEntity implements Parcelable {
    /**
     * Required by the Parcelable contract: Android looks up this static field to rebuild
     * instances, and it delegates to the protected Parcel constructor. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<InforResult> CREATOR = new Creator<InforResult>() {
        @Override
        public InforResult createFromParcel(Parcel source) {
            return new InforResult(source);
        }

        @Override
        public InforResult[] newArray(int size) {
            return new InforResult[size];
        }
    };

    private int follow_state;
    private int birthday;
    private int sex;
    private long send_diamonds;
    /**
     * Gson fills this from the my_diamonds key or, failing that, from total_diamond. If both keys
     * appear in one object, the one read last wins.
     */
    @SerializedName(value = "my_diamonds", alternate = {"total_diamond"})
    private long my_diamonds;
    private long all_diamonds;
    private String nickname;
    private int fans;
    private String pic_head_low;
    private String pic_head_high;
    private int level;
    private boolean black_state;
    private String address;
    private String account;
    private String signature;
    private int follow;
    private int login_type;
    private List<ContributionItem> contribution_top3;
    //收到的总钻石数
    private long get_diamonds;
    private int parent_id;
    private int store_id;
    //私聊价格
    private int chat_price;
    //直播间地址
    private String live_rtmp_url;
    private int state;
    //直播id
    private int live_id;

    private String live_flv_url;

    public String getLive_rtmp_url() {
        return live_rtmp_url;
    }

    public void setLive_rtmp_url(String live_rtmp_url) {
        this.live_rtmp_url = live_rtmp_url;
    }

    private int live_type;
    private String live_stream_id;
    private boolean is_horizontal;
    private boolean is_disturb;
    @SerializedName("is_update_nickname")
    private int mIsUpdateNickname;

    /**
     * Only the exact value 1 counts as true. 0, 2, or a key absent from the JSON (leaving the int
     * default of 0) all give false.
     */
    public boolean isUpdateNickname() {
        return mIsUpdateNickname == 1;
    }

    /**
     * Parcelled with writeSerializable rather than as a Parcelable, which compiles only because
     * GuardBean is Serializable. The constructor casts the result back.
     */
    private GuardBean guard_info;
    private List<AlbumBean> photo_list;

    /**
     * Reads in the same sequence that writeToParcel writes. For example, get_diamonds is read
     * right after all_diamonds even though it is declared further down, because only the write
     * order matters.
     */
    protected InforResult(Parcel in) {
        follow_state = in.readInt();
        birthday = in.readInt();
        sex = in.readInt();
        send_diamonds = in.readLong();
        my_diamonds = in.readLong();
        all_diamonds = in.readLong();
        get_diamonds = in.readLong();
        nickname = in.readString();
        fans = in.readInt();
        // createTypedArrayList reads the count written by writeTypedList and returns null when a
        // null list was written, so a null contribution list survives the round trip as null.
        contribution_top3 = in.createTypedArrayList(ContributionItem.CREATOR);
        pic_head_low = in.readString();
        pic_head_high = in.readString();
        level = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads back as true, matching the 1 or 0
        // written by writeToParcel.
        black_state = in.readByte() != 0;
        address = in.readString();
        account = in.readString();
        signature = in.readString();
        follow = in.readInt();
        login_type = in.readInt();
        parent_id = in.readInt();
        store_id = in.readInt();
        chat_price = in.readInt();
        live_rtmp_url = in.readString();
        live_flv_url = in.readString();
        state = in.readInt();
        is_disturb = in.readByte() != 0;
        is_horizontal = in.readByte() != 0;
        live_id = in.readInt();
        live_type = in.readInt();
        live_stream_id = in.readString();
        mIsUpdateNickname = in.readInt();
        // Rebuilt through AlbumBean.CREATOR, which must match the type given to writeTypedList for
        // photo_list.
        photo_list = in.createTypedArrayList(AlbumBean.CREATOR);
        // Must stay the final read to mirror the final writeSerializable call.
        guard_info = (GuardBean) in.readSerializable();
    }

    /**
     * Zero declares that none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the layout that the Parcel constructor reads back. Inserting a write
     * here without the matching read would shift every later value. For instance, an extra
     * writeInt before nickname would make the constructor read that int's bytes as the nickname
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(follow_state);
        dest.writeInt(birthday);
        dest.writeInt(sex);
        dest.writeLong(send_diamonds);
        dest.writeLong(my_diamonds);
        dest.writeLong(all_diamonds);
        dest.writeLong(get_diamonds);
        dest.writeString(nickname);
        dest.writeInt(fans);
        dest.writeTypedList(contribution_top3);
        dest.writeString(pic_head_low);
        dest.writeString(pic_head_high);
        dest.writeInt(level);
        // Written as 1 or 0 so that the constructor's nonzero test restores the same boolean.
        dest.writeByte((byte) (black_state ? 1 : 0));
        dest.writeString(address);
        dest.writeString(account);
        dest.writeString(signature);
        dest.writeInt(follow);
        dest.writeInt(login_type);
        dest.writeInt(parent_id);
        dest.writeInt(store_id);
        dest.writeInt(chat_price);
        dest.writeString(live_rtmp_url);
        dest.writeString(live_flv_url);
        dest.writeInt(state);
        dest.writeByte((byte) (is_disturb ? 1 : 0));
        dest.writeByte((byte) (is_horizontal ? 1 : 0));
        dest.writeInt(live_id);
        dest.writeInt(live_type);
        dest.writeString(live_stream_id);
        dest.writeInt(mIsUpdateNickname);
        dest.writeTypedList(photo_list);
        dest.writeSerializable(guard_info);
    }

    public GuardBean getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(GuardBean guard_info) {
        this.guard_info = guard_info;
    }

    public List<AlbumBean> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<AlbumBean> photo_list) {
        this.photo_list = photo_list;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    public String getLive_stream_id() {
        return live_stream_id;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public boolean is_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(boolean is_disturb) {
        this.is_disturb = is_disturb;
    }

    public int getChat_price() {
        return chat_price;
    }

    public void setChat_price(int chat_price) {
        this.chat_price = chat_price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public long getGet_diamonds() {
        return get_diamonds;
    }

    /**
     * Takes an int and widens it into the long field, so values outside the int range cannot be
     * set through this setter.
     */
    public void setGet_diamonds(int get_diamonds) {
        this.get_diamonds = get_diamonds;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getSend_diamonds() {
        return send_diamonds;
    }

    public void setSend_diamonds(long send_diamonds) {
        this.send_diamonds = send_diamonds;
    }

    public long getMy_diamonds() {
        return my_diamonds;
    }

    public void setMy_diamonds(long my_diamonds) {
        this.my_diamonds = my_diamonds;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public List<ContributionItem> getContribution_top3() {
        return contribution_top3;
    }

    public void setContribution_top3(List<ContributionItem> contribution_top3) {
        this.contribution_top3 = contribution_top3;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public void setPic_head_high(String pic_head_high) {
        this.pic_head_high = pic_head_high;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isBlack_state() {
        return black_state;
    }

    public void setBlack_state(boolean black_state) {
        this.black_state = black_state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public long getAll_diamonds() {
        return all_diamonds;
    }

    public void setAll_diamonds(long all_diamonds) {
        this.all_diamonds = all_diamonds;
    }

    public String getLive_flv_url() {
        return live_flv_url;
    }

    public void setLive_flv_url(String live_flv_url) {
        this.live_flv_url = live_flv_url;
    }

    /**
     * Parcelable entry of the top-three contribution list, holding three strings. Its only
     * constructor is the protected Parcel one that CREATOR calls.
     */
    public static final class ContributionItem implements Parcelable {
        public static final Creator<ContributionItem> CREATOR = new Creator<ContributionItem>() {
            @Override
            public ContributionItem createFromParcel(Parcel source) {
                return new ContributionItem(source);
            }

            @Override
            public ContributionItem[] newArray(int size) {
                return new ContributionItem[size];
            }
        };

        private String nickname;
        private String pic_head_high;
        private String pic_head_low;

        /**
         * Reads nickname, pic_head_high and pic_head_low in the same order that writeToParcel
         * writes them; swapping either side swaps the two picture fields.
         */
        protected ContributionItem(Parcel in) {
            nickname = in.readString();
            pic_head_high = in.readString();
            pic_head_low = in.readString();
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(pic_head_high);
            dest.writeString(pic_head_low);
        }
    }


    /**
     * Parcelable photo entry with an int id and a url string. Unlike ContributionItem, it has a
     * public no-argument constructor alongside a public Parcel constructor.
     */
    public static final class AlbumBean implements Parcelable {
        public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
            @Override
            public AlbumBean createFromParcel(Parcel source) {
                return new AlbumBean(source);
            }

            @Override
            public AlbumBean[] newArray(int size) {
                return new AlbumBean[size];
            }
        };
        private int id;
        private String url;

        /**
         * id comes before url, mirroring writeToParcel.
         */
        public AlbumBean(Parcel source) {
            this.id = source.readInt();
            this.url = source.readString();
        }

        /**
         * Leaves id at 0 and url null until the setters run.
         */
        public AlbumBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(url);
        }
    }
}
