/*
 * Declares the manager-list contract. The presenter loads a list of room managers for a live id
 * and type, changes a user's manager status, and lifts or sets a ban with a reason; the loaded
 * list reaches the view through setListView.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.GetManagerListResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveRoomManagerListContract {
    interface View extends BaseView {
        void setListView(List<GetManagerListResult.Manager> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getList(LifecycleOwner lifecycleOwner, int live_id, int type);

        public abstract void setManager(LifecycleOwner lifecycleOwner, int live_id, String account, String nickname, boolean reset);

        public abstract void cancelBaned(LifecycleOwner lifecycleOwner, String account, String nickname, String reason, int liveid, boolean isCancel);
    }
}
