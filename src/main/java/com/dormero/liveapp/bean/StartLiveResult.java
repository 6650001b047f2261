package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

/**
 * Public fields with no accessors, read directly by callers.
 */
public class StartLiveResult extends BaseResultEntity {
    public String live_stream_id;//直播流id
    public int live_id;//直播id
    public int sca_gold_anchor;//主播的sca币
    public GuardBean guard_info;//房间守护者信息
    /**
     * Starts at -1 rather than 0 unless a value replaces it.
     */
    public int live_rank = -1;//直播间排行榜排名
    public int im_provider;//推流的直播源
    public String push_url;//推流地址
    public String reminder;//主播提醒
    public String announcement;//公告信息
    public String banner_image_url;//运营活动banner图片
    public String banner_title;//运营活动banner标题
    public String banner_url;//运营活动banner跳转地址
    public List<LiveAcitionBean> banner_list;//活动列表
    public int total_ticket;//累计收到的票数

}
