/*
 * Holds one catalogue gift as public fields with getters and setters, and moves it in and out of a
 * Parcel. LevelGift does the same for one level's number and download URL. Each Parcel constructor
 * reads fields in exactly the order its writeToParcel writes them. A field added to one side must
 * therefore be added at the same position on the other, or every later field is read wrongly.
 */
package app.io.vellenor.anim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A gift of the catalogue. A gift with levels lists them in effect_url_array; each level is
 * stored as a gift of its own (type 2) that points back through level_gift_id. Kept with Gson in
 * SharedPreferences and passed in Bundles.
 */
public class Gift implements Parcelable {
    public int gift_id;
    public String name;
    public String pic_url;
    public int price;
    public String tag;
    public int type;
    public String gift_image;
    public String download_url;
    public int level_gift_id;
    public List<LevelGift> effect_url_array;
    /**
     * These two flags go into the Parcel as one byte each, 1 for true and 0 for false.
     */
    public boolean selected;
    public boolean isDownloadSuccess;

    /**
     * This public constructor sets only name and pic_url. The int fields stay 0 and the other
     * references stay null until setters, Gson or the Parcel constructor fill them.
     */
    public Gift(String name, String pic_url) {
        this.name = name;
        this.pic_url = pic_url;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public void setLevel_gift_id(int level_gift_id) {
        this.level_gift_id = level_gift_id;
    }

    public List<LevelGift> getEffect_url_array() {
        return effect_url_array;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * One level of a gift: its number and the animation it downloads.
     */
    public static class LevelGift implements Parcelable {
        public int num;
        public String download_url;

        public String getDownload_url() {
            return download_url;
        }

        /**
         * Reads num and then download_url, the same order writeToParcel below writes them.
         */
        protected LevelGift(Parcel in) {
            num = in.readInt();
            download_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(num);
            dest.writeString(download_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Gift's Parcel constructor passes this creator to createTypedArrayList to rebuild each
         * level.
         */
        public static final Creator<LevelGift> CREATOR = new Creator<LevelGift>() {
            @Override
            public LevelGift createFromParcel(Parcel in) {
                return new LevelGift(in);
            }

            @Override
            public LevelGift[] newArray(int size) {
                return new LevelGift[size];
            }
        };
    }

    /**
     * The order must match writeToParcel field for field: gift_id, name, pic_url, price, tag,
     * type, gift_image, download_url, level_gift_id, the level list, then the two flag bytes.
     */
    protected Gift(Parcel in) {
        gift_id = in.readInt();
        name = in.readString();
        pic_url = in.readString();
        price = in.readInt();
        tag = in.readString();
        type = in.readInt();
        gift_image = in.readString();
        download_url = in.readString();
        level_gift_id = in.readInt();
        // A null effect_url_array was written by writeTypedList as a null list, so
        // createTypedArrayList gives back null here, not an empty list.
        effect_url_array = in.createTypedArrayList(LevelGift.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
        isDownloadSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gift_id);
        dest.writeString(name);
        dest.writeString(pic_url);
        dest.writeInt(price);
        dest.writeString(tag);
        dest.writeInt(type);
        dest.writeString(gift_image);
        dest.writeString(download_url);
        dest.writeInt(level_gift_id);
        // writeTypedList writes the list size and then each LevelGift through that class's own
        // writeToParcel.
        dest.writeTypedList(effect_url_array);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isDownloadSuccess ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Bundle look up this creator to rebuild a Gift; newArray gives a typed array of
     * the requested size with all slots null.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
