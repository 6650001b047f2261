/*
 * Adds fields shared by wave message pushes to the push base: a high-resolution head picture, a
 * background value, chat or barrage text and an FLV stream URL. The field live_flv_url is read and
 * written through getLiveFlvUrl and setLiveFlvUrl.
 */
package com.dormero.liveapp.bean.push;

/**
 * wave 消息推送 母类bean
 */
public class BaseWaveMsgPush extends BasePush {
  public String pic_head_high;
  private int background;
  private String text;// 聊天或弹幕内容
  private String live_flv_url;

  public String getPic_head_high() {
    return pic_head_high;
  }

  public void setPic_head_high(String pic_head_high) {
    this.pic_head_high = pic_head_high;
  }

  public String getLiveFlvUrl() {
    return live_flv_url;
  }

  public void setLiveFlvUrl(String live_flv_url) {
    this.live_flv_url = live_flv_url;
  }


  public String getText() {
    return text;
  }

  public int getBackground() {
    return background;
  }

  public void setBackground(int background) {
    this.background = background;
  }

}
