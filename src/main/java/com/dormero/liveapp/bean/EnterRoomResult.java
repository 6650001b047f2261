/*
 * Extends the ended-live body with the data a viewer needs on entering a room. That covers anchor
 * identity, announcement, links and reminder, live ids and rank, follow and ban state, a ticket
 * total, guard info and the list of people present.
 */
package com.dormero.liveapp.bean;

import java.io.Serializable;
import java.util.List;

public class EnterRoomResult extends EndLiveResult {
    public String anchor_account;
    public String anchor_nickname;
    public String authorHeadLowUrl;
    public String announcement;
    public String link_url;
    public String reminder;
    public int live_id;
    public String live_stream_id;
    public int live_rank;
    public int follow_state;
    public boolean is_banned;
    public long total_ticket;
    public GuardBean guard_info;
    /**
     * RoomPeopleItem, like GuardBean, implements Serializable, so entries can go wherever Java
     * serialization is used.
     */
    public List<RoomPeopleItem> people_list;
    private int im_provider;

    public int getLive_id() {
        return live_id;
    }

    public int getIm_provider() {
        return im_provider;
    }

    public static class RoomPeopleItem implements Serializable {
        public String account;
        public String nickname;
        public String pic_head_low;
        public int level;
        public int is_guard;
        public long send_all_diamond;
    }
}
