/*
 * Declares the live room's view and presenter contract. The presenter covers host control
 * (startLive, pauseLive, resumeLive, endLive), viewer playback and entry (enterRoom, initPlay,
 * play controls, exitRoom), and room switching. The view is called back to publish or play, to
 * show the end-of-live screen, to report start errors and to retry the network.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.modules.im.interfaces.IMContract;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveContract {
    interface View extends BaseView{
        void doPublishOrPlay();

        boolean isActive();

        void goEndLiveActivity(EndLiveResult endLiveResult);

        void autoExit();

        void showStartLiveErrorMsg(int code, String msg);

        void netRetry();

        void enterEndRoomGoEndLiveResult(EndLiveResult result);

        void publishEndRoom();

        void hidePlayBackground();
    }

    abstract class Presenter extends BasePresenter<View>{
        /**
         * Besides the stream settings, startLive takes the IM presenter the live session uses.
         */
        public abstract void startLive(LifecycleOwner lifecycleOwner, String liveTitle, String liveCover, String liveAddress, int liveType, int shareStatus, boolean
                isCheckRecord, int quality, String program_slogan, String room_notice, IMContract.IMPresenter imPresenter);

        public abstract void resumeLive(int live_id);

        public abstract void pauseLive(int live_id);

        public abstract void startPlay();

        public abstract void pausePlay();

        public abstract void resumePlay();

        public abstract void stopPlay();

        public abstract void endLive(LifecycleOwner lifecycleOwner, int live_id);

        /**
         * The room is given by host_live_id as a string, and the member by id, account and
         * nickname.
         */
        public abstract void enterRoom(LifecycleOwner lifecycleOwner, String host_live_id, int member_live_id, String member_account, String member_nickname, IMContract.IMPresenter
                imPresenter);

        public abstract void initPlay();

        public abstract void exitRoom(LifecycleOwner lifecycleOwner);

        public abstract void BigToSmall();

        public abstract void startPreview();

        public abstract void destroyView();

        public abstract void switchRoomInit(int imageRes, String defaultHead, String ownerAccount);

        public abstract void liveRoomSwitch(int switchRoom);
    }
}
