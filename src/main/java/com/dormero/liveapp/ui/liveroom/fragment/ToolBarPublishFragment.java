/*
 * Toolbar for the anchor while publishing. Each button tap becomes an EventBus event, such as an
 * AuthorSettingPopEvent of a given type, a LiveSettingShowEvent or a RoomSendMsgEvent, for other
 * components to act on. Flash, camera-side and mirror state is kept here only as booleans that
 * choose the button icons, because the posted events carry no on/off value. Views are assigned by
 * ToolBarPublishFragment_ViewBinding, and the live type comes from the arguments set in
 * newInstance. The bottom background image follows screen orientation.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.AuthorSettingPopEvent;
import com.dormero.liveapp.bean.event.LiveSettingShowEvent;
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent;
import com.dormero.liveapp.bean.event.RoomSendMsgEvent;
import com.dormero.liveapp.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * toolBar fragment shown while publishing
 */
public class ToolBarPublishFragment extends BaseToolBarFragment {
    /**
     * Package-private so ToolBarPublishFragment_ViewBinding can assign them; that binding sets
     * them back to null when it unbinds.
     */
    ImageView setting;
    ImageView flash;
    ImageView mirror;
    ImageView beauty;
    ImageView camera;
    ImageView iv_bottom_bg;

    private int live_Type;
    private int beauty_level;
    /**
     * Each flag starts false, flips on every tap of its button and decides which icon is shown
     * next.
     */
    private boolean isTurn = false, isFlash = false, isImage = false;  //控制翻转，闪光灯
    /**
     * Create the fragment through this factory: initViews reads live_type from the arguments.
     */
    public static ToolBarPublishFragment newInstance(int live_type){
        ToolBarPublishFragment fragment = new ToolBarPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("live_type",live_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toolbar_publish;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference defaults to true, so the beauty button is hidden only when
        // ENABLE_FACE_UNITY is stored as false.
        if (!SpUtil.getBooleanValue("ENABLE_FACE_UNITY",true)){
            beauty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    public void share(){
        EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.anchorShare));
    }

    public void beautyAction(){
        // Taps are ignored unless App.isBeauty() is true.
        if (App.isBeauty())
            EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.beauty));
    }

    public void switchCamera(){
        // isTurn starts false, so taps alternate. The first tap sets it true. The second sets it
        // false and, if flash was on, turns flash off, restores its icon and posts a flash event
        // before the is_front event.
        if(isTurn){
            isTurn=false;
            if(isFlash){
                //默认关闭前面摄像头时关闭闪光灯
                isFlash=false;
                flash.setImageResource(R.drawable.icon_light_live);
                EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.flash));
            }
        }else{
            isTurn=true;
        }
        EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.is_front));
    }

    public void flash(){
        // Turning on shows icon_light_nor_live and turning off shows icon_light_live; the same
        // flash event is posted either way.
        if(isFlash){
            isFlash=false;
            flash.setImageResource(R.drawable.icon_light_live);
        }else{
            isFlash=true;
            flash.setImageResource(R.drawable.icon_light_nor_live);
        }
        EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.flash));
    }

    public void image(){
        // Works like flash: the same is_image event is posted in both directions and only the icon
        // differs.
        if(isImage){
            isImage=false;
            EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.is_image));
            mirror.setImageResource(R.drawable.icon_symmetry_live);
        }else{
            isImage=true;
            EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.is_image));
            mirror.setImageResource(R.drawable.icon_symmetry_nor_live);
        }
    }

    public void setting(){
        EventBus.getDefault().post(new LiveSettingShowEvent());
    }

    @Override
    protected void sendMsg(String msg,boolean isDanmu) {
        //发送本地消息 显示在自己本地上
        EventBus.getDefault().post(new RoomSendMsgEvent(true,msg,isDanmu));
    }


    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        live_Type = getArguments().getInt("live_type");
        beauty_level = SpUtil.getIntValue("ROOM_BEAUTY",4);
        // When C.isLandSpace is false the bottom background starts hidden; later
        // PlayerSwitchScreenEvents override this.
        if (!C.isLandSpace){
            iv_bottom_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playerSwitchScreenEvent(PlayerSwitchScreenEvent screenEvent) {
        // Delivered on the main thread so the view can be changed directly; horizontal hides the
        // background, and any other orientation shows it.
        if (screenEvent.getCurrentOrientation() == C.ScreenState.HORIZONTAL)
            iv_bottom_bg.setVisibility(View.GONE);
        else
            iv_bottom_bg.setVisibility(View.VISIBLE);
    }
}
