package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

/**
 * Public fields read directly. send_time is a long, and the other values are ints.
 */
public class SendGiftResult extends BaseResultEntity {
    public long send_time;
    public int my_diamonds;
    public int anchor_tickets;
    public int gift_id;
    /**
     * The room message of this gift, as JSON of an ImBean.
     */
    public String im_msg;

    public String getIm_msg() {
        return im_msg;
    }
}
