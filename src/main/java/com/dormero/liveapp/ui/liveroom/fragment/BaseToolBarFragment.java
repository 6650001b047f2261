/*
 * Base for a live room toolbar with a chat input. It tracks a danmu mode flag, sends trimmed input
 * through the subclass's sendMsg, and watches the soft keyboard to swap between the toolbar and
 * the input bar. On each keyboard change it posts AnimEvent, LiveHeadEvent and UiVisibilityEvent
 * on the default EventBus so other parts of the room can react. initViews creates the keyboard
 * listener and the EventBus registration, and onDestroyView removes both.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.AnimEvent;
import com.dormero.liveapp.bean.event.LiveHeadEvent;
import com.dormero.liveapp.bean.event.UiVisibilityEvent;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.util.Util;

import org.greenrobot.eventbus.EventBus;

import vellenor.lib.utils.LogUtils;
import vellenor.lib.utils.SoftKeyboardUtil;

/**
 * 直播间基础的工具条栏界面
 */

public abstract class BaseToolBarFragment extends MyAbsBaseFragment {

    EditText editText_chat_input;

    ImageView imageView_danmu;
    View layout_toolbar;
    View layout_input_bar;
    /**
     * True while danmu mode is on; it is passed to sendMsg with each message.
     */
    private boolean isDanwu;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setKeyboardListener();

        EventBus.getDefault().register(this);
    }

    /**
     * 弹幕点击事件
     */
    public void danmuAction() {
        // The branch reads the old value and then flips it. When the mode is on, the normal icon
        // and hint come back and the mode turns off; when it is off, the hover icon and danmu hint
        // appear and the mode turns on.
        if (isDanwu) {
            imageView_danmu.setImageResource(R.drawable.live_room_danmu);
            editText_chat_input.setHint(R.string.live_room_input_hint);

        } else {
            imageView_danmu.setImageResource(R.drawable.live_room_danmu_hover);
            editText_chat_input.setHint(R.string.live_room_input_danwu_hint);
        }
        isDanwu = !isDanwu;
    }

    /**
     * 聊天点击事件
     */
    public void charAction() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown; the
        // keyboard listener then swaps the bars.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 数据入网点击事件 发送聊天消息按钮
     */
    public void sentChatMsg() {
        String mMsg = editText_chat_input.getText().toString().trim();
        // Whitespace-only input trims to empty and is not sent; the field is cleared only after a
        // send.
        if (!Util.isNullOrEmpty(mMsg)) {
            sendMsg(mMsg, isDanwu);
            editText_chat_input.setText("");
        }
    }

    protected abstract void sendMsg(String msg, boolean isDanwu);

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 监听系统键盘的弹出和收起
     */
    private void setKeyboardListener() {

        layoutListener = SoftKeyboardUtil.observeSoftKeyboard(getActivity(), new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                //软键盘弹出 处理
                if (layout_input_bar != null) {
                    // Each branch also checks current visibility, so repeated callbacks in the
                    // same keyboard state post their events once per transition. The shown branch
                    // posts AnimEvent 5 and LiveHeadEvent 1, and the hidden branch posts 4 and 0,
                    // each carrying the keyboard height.
                    if (visible && layout_input_bar.getVisibility() != View.VISIBLE) {
                        LogUtils.d("showSoftKeyBoard");
                        EventBus.getDefault().post(new AnimEvent(5, softKeybardHeight));
                        EventBus.getDefault().post(new LiveHeadEvent(1));
                        EventBus.getDefault().post(new UiVisibilityEvent(true));
                        editText_chat_input.requestFocus();
                        layout_toolbar.setVisibility(View.GONE);
                        layout_input_bar.setVisibility(View.VISIBLE);

                    } else if (!visible && layout_toolbar.getVisibility() != View.VISIBLE) {
                        LogUtils.d("hideSoftKeyBoard");
                        //软键盘隐藏 处理
                        EventBus.getDefault().post(new AnimEvent(4, softKeybardHeight));
                        EventBus.getDefault().post(new LiveHeadEvent(0));
                        EventBus.getDefault().post(new UiVisibilityEvent(false));
                        layout_toolbar.setVisibility(View.VISIBLE);
                        layout_input_bar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // This pairs with the setup in initViews; EventBus throws if the same subscriber is
        // registered twice, so a recreated view needs this unregister first.
        SoftKeyboardUtil.removeGlobalLayoutListener(getActivity(), layoutListener);
        layoutListener = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }
}
