/*
 * Describes a gift item: id, name, price, a count, an image and a selection flag. It can travel
 * inside a ChatMessage through a Parcel. Its only declared constructor reads from a Parcel, and
 * writeToParcel writes the same fields in the same order for CREATOR to read back.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift implements Parcelable {
    private int gift_id;
    private String gift_name;
    private int price;
    private int cont_num;
    private String gift_img;
    /**
     * Public, unlike the other fields. It is stored in the parcel as one byte, 1 for true and 0
     * for false.
     */
    public boolean isSelect;

    /**
     * The read order must match writeToParcel. gift_img is read before cont_num, which follows the
     * write order, not the order the fields are declared in.
     */
    protected Gift(Parcel in) {
        gift_id = in.readInt();
        gift_name = in.readString();
        price = in.readInt();
        gift_img = in.readString();
        cont_num = in.readInt();
        // Any nonzero byte reads back as true.
        isSelect = in.readByte() != 0;
    }

    public void setCont_num(int cont_num) {
        this.cont_num = cont_num;
    }

    public int getCont_num() {
        return cont_num;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getPrice() {
        return price;
    }

    public String getGift_img() {
        return gift_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gift_id);
        dest.writeString(gift_name);
        dest.writeInt(price);
        dest.writeString(gift_img);
        dest.writeInt(cont_num);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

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
