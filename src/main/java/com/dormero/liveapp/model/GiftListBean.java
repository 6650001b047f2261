/*
 * Plain data holder for one gift: type, name, images, price and id.
 */
package com.dormero.liveapp.model;

public class GiftListBean {
    public int type;
    public String name;
    public String pic_url;
    public int price;
    public int gift_id;
    public String gift_image;
}
