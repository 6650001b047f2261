/*
 * Pairs the live room info view with its presenter. The View callbacks let the presenter push room
 * data to the UI, such as cover and name, the viewer list and count, chat messages, ticket totals,
 * the notice, elapsed time, rank, guard updates and follow results. They also carry exit,
 * end-screen and start-publish signals. Presenter extends BasePresenter over that View and
 * declares only abstract actions, most taking a LifecycleOwner from the caller.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.push.ImBean;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface InfoFragmentContract {

    /**
     * Implemented by the UI; each method is a one-way push from the presenter and returns nothing.
     */
    interface View extends BaseView {
        void setLiveInfo(String cover, String name);

        void showUserList(List<EnterRoomResult.RoomPeopleItem> itemList);

        void showAudienceCount(int count);

        void showMsgList(ImBean imBean);

        void showEnterRoomNormalAnim(ImBean imBean);

        void showAnchorTotalTicket(long count);

        void setNotice(String notice, String link);

        void showTime(String formatVideoTime);

        void showRank(int rank);

        void beenExit();

        void updateGuard(ImBean imBean);

        void setFollowSuccess(int flag);

        void showEndLiveActivity();

        void startPublish(int type);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void playerEnterRoom(EnterRoomResult result);

        public abstract void startHeartbeat(LifecycleOwner lifecycleOwner);

        public abstract void sendHeart(LifecycleOwner lifecycleOwner);

        public abstract void pauseLive(LifecycleOwner lifecycleOwner);

        public abstract void resumeLive(LifecycleOwner lifecycleOwner);

        /**
         * Unlike startHeartbeat, this takes no LifecycleOwner. Nothing here enforces call order,
         * so pairing start with stop and register with unregister is left to implementations and
         * callers.
         */
        public abstract void stopHeartbeat();

        public abstract void register();

        public abstract void unregister();

        public abstract void playerSendMsg(LifecycleOwner lifecycleOwner, boolean isDanmu, String msg);

        public abstract void authorSendMsg(LifecycleOwner lifecycleOwner, boolean isDanmu, String msg);

        public abstract void getPocketInfor(LifecycleOwner lifecycleOwner);

        public abstract void clearLikeState();

        public abstract void setFollowState(LifecycleOwner lifecycleOwner, int type, String phone, String content, int flag, String share_from);

        public abstract void checkDownloadImage(LifecycleOwner lifecycleOwner, int type);

        public abstract void setAnnouncement(LifecycleOwner lifecycleOwner, int anchor_id, String phone, String content, String link, String announcement_id, String share_from);

    }
}
