/*
 * Carries one live-room IM message: sender details, gift details, combo count, room and permission
 * flags, audience numbers and income. Gson reads these fields from JSON. The two-argument
 * constructor builds a local notice with only isSys and msg set.
 */
package com.dormero.liveapp.bean.push;

import com.google.gson.annotations.SerializedName;
import com.dormero.liveapp.bean.EnterRoomResult;

import java.util.List;

public class ImBean extends BaseWaveMsgPush {
  public String pic_head_low;//主要针对直播中的消息显示,收到消息,需要显示用户头像处用到
  public String nickname;

  public int gift_id;//针对送礼bean使用

  public int type;
  public int anchorConvNum;//蓝钻
  public int userConvNum;//红钻
  public String account;
  public String msg;
  public int live_id;
  public int level;
  public boolean is_guard;
  public boolean is_barrage;
  public boolean is_horizontal;
  public String gift_img;
  public String gift_name;
  public int gift_price;

  public int count_num;//连击
  public boolean is_manager;
  public boolean forbid;//禁言
  public boolean authorization;//授权
  public String link_url;
  public int effect;//礼物不同特效
  public int effect_url_num;//礼物不同特效,这个也是状态,接收到这个的时候,再显示音乐
  public int live_rank = -1;
  public Long send_time;

  public int audience_num;//观众人数
  public List<EnterRoomResult.RoomPeopleItem> people_list;
  /**
   * 主播收益
   */
  public int anchorAll;
  /**
   * Gson fills this field from the JSON key anchor_tickets rather than from its own name.
   */
  @SerializedName("anchor_tickets")
  public int mAnchorIncome;
  /**
   * 全局通知
   */
  public boolean isSys;

  public ImBean() {
    super();
  }

  /**
   * Every other field keeps its default, including live_rank at -1.
   */
  public ImBean(boolean isSys, String msg) {
    super();
    this.isSys = isSys;
    this.msg = msg;
  }
}
