/*
 * Sends a gift in a live room via HttpPostService.roomSendGift, carrying a token plus live, gift
 * and room ids and a count.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

/**
 * 直播间送礼
 */

public class SendGiftApi extends BaseMidApi {

    private String access_token;
    private int live_id;
    private int gift_id;
    private int count_num;
    private int room_id;

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Arguments are passed in field declaration order. count_num is sent as set, so a count
        // that was never set goes as 0, and no lower bound is applied here.
        return serviceCreator.create(HttpPostService.class).roomSendGift(access_token,live_id,gift_id,count_num,room_id);
    }
}
