/*
 * Shows another user's profile inside a live room, with follow, report, profile and moderation
 * actions. The host sets the account, live_id, live_stream_id and role flags through the setters
 * before showing it; loadData then asks LiveRoomOtherInfoPresenter for the user, and
 * setUserInfoData stores the result, without which every action method returns early. Moderation
 * choices appear in a BottomVerticallyDialog whose labels are matched by text on click, and the
 * presenter's success callbacks swap a label in that list by position and flip the matching flag
 * in the stored result.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveRoomUserInfoResult;
import com.dormero.liveapp.bean.event.LiveRoomFollowEvent;
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomOtherInfoContract;
import com.dormero.liveapp.ui.liveroom.presenter.LiveRoomOtherInfoPresenter;
import com.dormero.liveapp.util.InstanceUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherUserInfoDialogFragment extends BaseInfoDialogFragment implements LiveRoomOtherInfoContract.View {

    LiveRoomOtherInfoPresenter mPresenter;

    ImageView textView_manager;//管理员

    TextView textView_report;//举报

    ImageView iv_follow;//关注

    private String mOtherAccount;

    /**
     * isAnchor and myIsAnchor decide which buttons and menu entries appear, while isOne hides both
     * the manager and report buttons.
     */
    private boolean isAnchor;

    private boolean myIsAnchor;

    private boolean isOne;

    //直播ID
    private int live_id;

    private String live_stream_id;

    private LiveRoomUserInfoResult inforResult;

    /**
     * Assigned only by managerAction; setManagerSuccess and setBannedSuccess edit its labels, so
     * they expect that menu to have been opened.
     */
    private BottomVerticallyDialog dialog;

    public void setOne(boolean one) {
        isOne = one;
    }

    public void setMyIsAnchor(boolean myIsAnchor) {
        this.myIsAnchor = myIsAnchor;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setAccount(String account) {
        this.mOtherAccount = account;
    }


    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
        mPresenter = (LiveRoomOtherInfoPresenter) InstanceUtil.getInstance(LiveRoomOtherInfoPresenter.class);
        mPresenter.setView(this);
    }

    /**
     * isOne overrides everything; otherwise isAnchor shows report only, and for others the
     * isManager flag, taken from im_manager, picks the manager button over the report button,
     * never both.
     */
    private void initManagerView(boolean isManager) {

        if (isOne) {
            textView_manager.setVisibility(View.GONE);
            textView_report.setVisibility(View.GONE);
            return;
        }
        if (isAnchor) {
            textView_manager.setVisibility(View.GONE);
            textView_report.setVisibility(View.VISIBLE);
        } else {
            if (isManager) {
                textView_manager.setVisibility(View.VISIBLE);
                textView_report.setVisibility(View.GONE);
            } else {
                textView_manager.setVisibility(View.GONE);
                textView_report.setVisibility(View.VISIBLE);
            }
        }
    }

    //显示关注按钮状态
    private void showFollowStateView(int state) {
        // Only 0 shows the unfollowed icon; any other state shows the followed one.
        if (state == 0) {
            iv_follow.setImageResource(R.drawable.icon_like_nor_information_live);
        } else {
            iv_follow.setImageResource(R.drawable.icon_like_information_live);
        }
    }


    @Override
    protected void loadData() {
        // live_id and mOtherAccount must be set before the view is created; the view lifecycle
        // owner ties the request to this dialog's view.
        mPresenter.getLiveRoomInfoData(getViewLifecycleOwner(), live_id, mOtherAccount);

    }

    @Override
    protected int getLayoutResources() {
        return R.layout.dialog_user_info_other;
    }

    /**
     * Opens MyProfileActivity for mOtherAccount; a failed start is only printed, and the dialog is
     * dismissed either way.
     */
    public void main_page() {
        //个人主页

        try {
            Intent intent = new Intent(getContext(), MyProfileActivity.class);
            intent.putExtra("EXTRA_OTHERINFOR_ACCOUNT", mOtherAccount);
            if (getContext() != null) {
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public void followAction() {
        if (inforResult == null) {
            return;
        }
        // The toggled state is computed from the stored state, which stays unchanged until
        // setFollowSuccess, so all three uses agree: with state 0 the request, the icon and the
        // LiveRoomFollowEvent all carry 1. Icon and event update before the server answers, and
        // live_stream_id is sent only when isAnchor is true, otherwise an empty string.
        mPresenter.setFollowState(getViewLifecycleOwner(), inforResult.getFollow_state() == 0 ? 1 : 0, mOtherAccount, isAnchor ? live_stream_id : "", live_id, inforResult.getNickname());
        showFollowStateView(inforResult.getFollow_state() == 0 ? 1 : 0);
        EventBus.getDefault().post(new LiveRoomFollowEvent(inforResult.getFollow_state() == 0 ? 1 : 0));

    }

    public void reportAction() {
        if (inforResult == null) {
            return;
        }
        // Reports the account taken from the loaded result, not mOtherAccount.
        mPresenter.reportAccount(getViewLifecycleOwner(), inforResult.getAccount());
    }

    public void managerAction() {//管理员和房间管理员

        if (inforResult == null) {
            return;
        }

        // Entries are built in a fixed order that the success callbacks rely on: an isAnchor
        // manager toggle, then for myIsAnchor the manager list and another toggle, then the banned
        // list, the ban toggle and the block entry. With both flags true the list is toggle,
        // manager list, toggle, banned list, ban toggle, block.
        List<String> data = new ArrayList<>();
        if (isAnchor) {
            if (inforResult.is_manager) {
                data.add(getString(R.string.dialog_cancel_manager));
            } else {
                data.add(getString(R.string.dialog_set_manager));
            }
        }
        if (myIsAnchor){
            data.add(getString(R.string.dialog_manager_list));
            if (inforResult.is_manager) {
                data.add(getString(R.string.dialog_cancel_manager));
            } else {
                data.add(getString(R.string.dialog_set_manager));
            }
        }

        data.add(getString(R.string.baned_list));

        if (inforResult.is_bannedPost) {
            data.add(getString(R.string.dialog_cancel_banned));
        } else {
            data.add(getString(R.string.dialog_banned));
        }
        data.add(getString(R.string.m_black));

        dialog = DialogManager.showBottomVerticallyDialog(
                getContext(),
                new BottomVerticallyDialog.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position, String text) {
                        // Clicks are dispatched on the label text, so both manager labels send the
                        // negation of is_manager and both ban labels the negation of
                        // is_bannedPost; the flags change only in the success callbacks.
                        if (text.equals(getString(R.string.dialog_cancel_manager)) || text.equals(getString(R.string.dialog_set_manager))) {
                            mPresenter.setManager(getViewLifecycleOwner(), live_id, live_stream_id, mOtherAccount, !inforResult.is_manager);
                        } else if (text.equals(getString(R.string.dialog_cancel_banned)) || text.equals(getString(R.string.dialog_banned))) {
                            mPresenter.setBanned(getViewLifecycleOwner(), live_id, live_stream_id, mOtherAccount, !inforResult.is_bannedPost);
                        }else if (text.equals(getString(R.string.dialog_manager_list))){
                            // Both list entries route to the same screen: EXTRA_LIVE_ROOM_MB_TYPE
                            // 0 is sent for the manager-list entry, and 1, together with the
                            // stream id, for the banned-list entry.
                            WKRouter.go("LIVE_ROOM_MANAGER_LIST", new ExtraData("EXTRA_LIVE_ROOM_MANAGER_LIST_LIVE_ID", live_id)
                                    .add("EXTRA_LIVE_ROOM_MB_TYPE",0)
                                    .build());
                        }else if (text.equals(getString(R.string.baned_list))){
                            WKRouter.go("LIVE_ROOM_MANAGER_LIST", new ExtraData("EXTRA_LIVE_ROOM_MANAGER_LIST_LIVE_ID", live_id)
                                    .add("EXTRA_LIVE_ROOM_MB_TYPE",1)
                                    .add("EXTRA_LIVE_ROOM_MANAGER_LIST_STREAM_ID", live_stream_id)
                                    .build());
                        }else if (text.equals(getString(R.string.m_black))){
                            mPresenter.black(getViewLifecycleOwner(), String.valueOf(live_id),1,live_stream_id, mOtherAccount);
                        }
                        // Every choice, including a label that matches no branch, closes this
                        // profile dialog.
                        dismiss();
                    }
                },
                data,
                ""
        );

    }

    @Override
    public void setUserInfoData(LiveRoomUserInfoResult inforResult) {
        super.setViewData(inforResult);
        // Stored so the action methods and success callbacks can read and update it; the buttons
        // follow im_manager while the menu uses is_manager.
        this.inforResult = inforResult;
        //初始化管理相关
        initManagerView(inforResult.im_manager);
        showFollowStateView(inforResult.getFollow_state());

    }

    @Override
    public void setFollowSuccess(int status) {
        if (inforResult == null) {
            return;
        }
        // Saving the confirmed state makes the next followAction toggle from it.
        inforResult.setFollow_state(status);
    }

    @Override
    public void setManagerSuccess() {
        // Index of the manager toggle in the menu built by managerAction: with myIsAnchor true and
        // isAnchor false the list starts manager list, toggle, giving 1; with both true it is 2,
        // the second toggle.
        int managerIndex = myIsAnchor ? (isAnchor ? 2 : 1) : 0;
        if (inforResult.is_manager) {
            dialog.replace(managerIndex, getString(R.string.dialog_set_manager));
        } else {
            dialog.replace(managerIndex, getString(R.string.dialog_cancel_manager));
        }
        // The new label is chosen from the old value, so a user who was a manager now shows the
        // set-manager label, and the flip makes the next tap send the opposite.
        inforResult.is_manager = !inforResult.is_manager;
    }

    @Override
    public void setBannedSuccess() {

        // The ban toggle label is swapped first, then the flag flips, so the next ban tap sends
        // the opposite value.
        int bannedIndex = (isAnchor ? 1 : 0) + (myIsAnchor ? 2 : 0) + 1;
        // bannedIndex counts the entries before the ban toggle: one for the isAnchor toggle, two
        // for the myIsAnchor pair and one for the banned list, so both flags true give 1 + 2 + 1 =
        // 4 and neither gives 1.
        if (inforResult.is_bannedPost) {
            dialog.replace(bannedIndex, getString(R.string.dialog_banned));
        } else {
            dialog.replace(bannedIndex, getString(R.string.dialog_cancel_banned));
        }
        inforResult.is_bannedPost = !inforResult.is_bannedPost;
    }




    @Override
    public void reportSuccess() {
        // Only a toast confirms the report; the dialog stays open.
        ToastUtil.show(R.string.dialog_report_success);
    }
}
