/*
 * Hosts the live-room animation layer: it registers with EventBus when its views are created, then
 * routes each incoming ImBean by im_code to a matching animation. These include the combo and
 * detailed gift queues, entry banners, barrage, like hearts and two global broadcasts. Detailed
 * gifts play one at a time: isShowBitAnim is set when one starts and cleared on stop or error, and
 * each stop pulls the next queued bean through setBitGiftAnimData(null). Bound and slide events
 * move or resize parts of the layer, and a room switch or view destruction clears the queues and
 * destroys tracked animations. mAnimBaseFl and the combo slots come from BaseAnimFragment.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.io.vellenor.anim.bean.GlobalBean;
import app.io.vellenor.anim.view.Global.GlobalPdAnim;
import app.io.vellenor.anim.view.Global.GlobalTtAnim;

import butterknife.BindView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.AnimEvent;
import com.dormero.liveapp.bean.event.BoundEvent;
import com.dormero.liveapp.bean.event.CleanLiveRoomEvent;
import com.dormero.liveapp.bean.event.LiveRoomSlideEvent;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.PicassoHtmlImageGetter;
import com.dormero.liveapp.ui.liveroom.anim.BarrageAnim;
import com.dormero.liveapp.ui.liveroom.anim.BaseAnim;
import com.dormero.liveapp.ui.liveroom.anim.BaseAnimListener;
import com.dormero.liveapp.ui.liveroom.anim.StartLiveAnim;
import com.dormero.liveapp.ui.liveroom.anim.VictoriaAnim;
import com.dormero.liveapp.ui.liveroom.anim.abvUserAnim;
import com.dormero.liveapp.ui.liveroom.anim.gift.ClickLiveView2;
import com.dormero.liveapp.util.LiveViewSlideUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: {@link AnimationFragment}
 * @Description:  动画相关 fragment
 */
public class AnimationFragment extends BaseAnimFragment {

    public static final String TAG = "giftAnim";

    /**
     * 动画List
     */
    private ArrayList<BaseAnim> animList = new ArrayList<>();


    /**
     * Created only for viewers in initViews, so it stays null otherwise; the like handler checks
     * for that.
     */
    private ClickLiveView2 clickLiveAnim;
    /**
     * Frame animation taken from iv_cupid's background after R.drawable.anim_cupid is set on it,
     * and started once in initViews.
     */
    private AnimationDrawable animCupid;
    private ImageView iv_cupid;


    /**
     * Sender header for detailed gifts: made visible in animBegin, hidden in animStop, and shifted
     * vertically by NOTICE bound events.
     */
    @BindView(R.id.rl_anim)
    RelativeLayout rl_anim;
    @BindView(R.id.iv_send_head)
    ImageView iv_send_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;


    /**
     * Sizes inline HTML images to the gift icon dimension; each global broadcast animation
     * receives it when it is first created.
     */
    private PicassoHtmlImageGetter mImageGetter;

    /**
     * 轮播list 精致礼物
     */
    private ArrayList<ImBean> mBigAnimData;

    public static final String IS_VIEWER = "IS_VIEWER";
    /**
     * Stays true when the fragment has no arguments, so it then behaves as a viewer.
     */
    private boolean mIsViewer = true;
    /**
     * 轮播list 连击礼物动画数据
     */
    private ArrayList<ImBean> mComboAnimData;

    /**
     * 维克多利动画
     */
    private BaseAnim mVictoriaAnim;

    /**
     * Busy flag for the detailed gift queue. It is true from animStart until animStop, animError
     * or a room switch, and while it is true new beans only wait in mBigAnimData.
     */
    boolean isShowBitAnim;
    /**
     * Last bean given to showBitGiftAnim. animBegin reads this field rather than the bean its
     * listener was built for, so the header shows whichever gift was set most recently.
     */
    private ImBean bean;

    /**
     * 弹幕
     */
    private BarrageAnim mBarrageAnim;
    /**
     * 欢迎进入直播间
     */
    private abvUserAnim mGoToLiveAaim;
    /**
     * 守护进入直播间
     */
    private abvUserAnim mGuardGoToLiveAaim;

    private BaseAnim mMeiHuaAnim;
    /**
     * 爱心
     */
    private BaseAnim mAiXinAnim;

    /**
     * 开场动画
     */
    private StartLiveAnim mStartLiveAnim;

    private BaseAnim mHaoCheAnim;

    private BaseAnim mHaoZaiAnim;

    private BaseAnim mShengRiAnim;

    /**
     * 游艇
     */
    private BaseAnim mYouTingAnim;

    /**
     * 全局广播
     */
    private GlobalPdAnim mGlobalPdAnim;
    /**
     * 全局跑道广播
     */
    private GlobalTtAnim mGlobalTtAnim;

    private TextPaint tp2;

    private int screenWidth;
    private int screenHeight;
    /**
     * Root view kept so slide events can clean or restore it.
     */
    private View view;


    /**
     * Puts isViewer into the arguments Bundle so initViews can read it back under IS_VIEWER.
     */
    public static AnimationFragment newInstance(boolean isViewer) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_VIEWER, isViewer);
        AnimationFragment fragment = new AnimationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_animation;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        this.view = view;

        // Pairs with unregister in onDestroyView; the @Subscribe methods receive nothing before
        // this call.
        EventBus.getDefault().register(this);  //注册

        Bundle bundle = getArguments();
        if (bundle != null) {
            Logs.d("animation", "bundle != null");
            mIsViewer = bundle.getBoolean(IS_VIEWER, true);
        }

        Logs.d("animation", "isViewer: " + mIsViewer);

        WindowManager manager = getActivity().getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

        if (getActivity() == null) {
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        // Both entry banners are added to mAnimBaseFl hidden; the abvUserAnim instances built on
        // them are later fed through addAnimList.
        View goToLive = mInflater.inflate(R.layout.anim_go_to_live, null);
        View guardGoToLive = mInflater.inflate(R.layout.anim_guard_go_to_live, null);
        mAnimBaseFl.addView(goToLive);
        mAnimBaseFl.addView(guardGoToLive);
        goToLive.setVisibility(View.GONE);
        guardGoToLive.setVisibility(View.GONE);
        mGoToLiveAaim = new abvUserAnim(getActivity(), goToLive);
        mGuardGoToLiveAaim = new abvUserAnim(getActivity(), guardGoToLive);

        // Like hearts and the looping cupid animation are set up only for viewers.
        if (mIsViewer) {
            View likeView = mInflater.inflate(R.layout.anim_to_like3_anim, null);//点赞
            mAnimBaseFl.addView(likeView);

            clickLiveAnim = (ClickLiveView2) likeView.findViewById(R.id.periscope);
            iv_cupid = (ImageView) likeView.findViewById(R.id.iv_cupid);
            iv_cupid.setBackgroundResource(R.drawable.anim_cupid);
            animCupid = (AnimationDrawable) iv_cupid.getBackground();
            animCupid.start();

        }

        mStartLiveAnim = new StartLiveAnim(mAnimBaseFl);
        mBarrageAnim = new BarrageAnim(mAnimBaseFl, getActivity());
        mBigAnimData = new ArrayList<>();
        mComboAnimData = new ArrayList<>();

        // Shows the stored HEAD_LOW_URL avatar cropped to a circle; sendAnimText later replaces it
        // with each gift sender's picture.
        ImageLoaderLogic.Companion.getLoader().load(SpUtil.getStringValue("HEAD_LOW_URL", ""))
                .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(iv_send_head);

        int mGiftIconSize = getResources().getDimensionPixelSize(
                R.dimen.global_live_room_gift_icon_size);
        // Square images at the gift icon size; both global animations are built with this getter.
        PicassoHtmlImageGetter mImageGetter = new PicassoHtmlImageGetter();
        mImageGetter.setImageSize(mGiftIconSize, mGiftIconSize);
        this.mImageGetter = mImageGetter;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//响应事件中的方法，可以按僵尸线程进行指定，主线程即android的UI线程
    public void boundChange(BoundEvent event) {
        //对event进行处理
        Logs.d(TAG, "EventBus boundEvent receive: " + event.getValue());
        // Only bounds from NOTICE move anything. The value is used as the same Y translation for
        // the global broadcast banner and the gift header. If the banner does not exist yet,
        // setGlobalPdAnim applies a sticky BoundEvent.Fix when it creates it.
        if (event.getWho().equals("NOTICE")) {

            if (mGlobalPdAnim != null) {
                mGlobalPdAnim.translateY(event.getValue());
            }

            if (rl_anim != null) {
                rl_anim.setTranslationY(event.getValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlideEvent(LiveRoomSlideEvent event) {
        // Direction 0 restores the cleaned screen and 1 cleans it. Direction 2 sets both entry
        // banners to height 430, and any other value sets them to 230.
        if (event.slideDirection == 0) {
            LiveViewSlideUtil.liveRoomRecoveryScreen(App.getAppContext(), view,null,null);
        } else if (event.slideDirection == 1) {
            LiveViewSlideUtil.liveRoomCleanScreen(App.getAppContext(), view,null,null);
        } else if (event.slideDirection == 2) {
            mGoToLiveAaim.setViewHeight(430);
            mGuardGoToLiveAaim.setViewHeight(430);
        } else{
            mGoToLiveAaim.setViewHeight(230);
            mGuardGoToLiveAaim.setViewHeight(230);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimEvent(AnimEvent animEvent) {
        Logs.d("EventBus: ", "AnimationFragment  onAnimEvent(AnimEvent animEvent)");

        // Types 1 and 2 start the vertical or horizontal opening, and 3 stops the bar. Types 4 and
        // 5 pass their own type and the static keyboard height to the barrage. Other types are
        // ignored.
        switch (animEvent.type) {
            //垂直开场
            case 1:
                mStartLiveAnim.startTimeAnim();
                break;
            //水平开场
            case 2:
                mStartLiveAnim.startBar();
                break;

            case 3:
                mStartLiveAnim.stopBar();
                break;
            //弹幕 软键盘
            case 4:
                mBarrageAnim.setSoftKeyBoard(4,AnimEvent.softKeybardHeight);
                break;
            //弹幕 软键盘
            case 5:
                mBarrageAnim.setSoftKeyBoard(5,AnimEvent.softKeybardHeight);
                break;
        }
    }

    //响应事件中的方法，可以按僵尸线程进行指定，主线程即android的UI线程
    // 绑定线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAnimMsg(ImBean bean) {
        if (bean == null) {
            return;
        }
        // Codes without a case here are ignored.
        switch (bean.im_code) {
            case 1008:
                // Type 1 goes to the combo queue. Types 2 and 6 both go to the detailed queue,
                // where showBitGiftAnim builds an effect variant id only for type 2.
                switch (bean.type) {
                    //连击
                    case 1:
                        setComboGiftAnimData(bean);
                        break;
                    //精致
                    case 2:
                        setBitGiftAnimData(bean);
                        break;
                    case 6:
                        setBitGiftAnimData(bean);
                        break;
                }
                break;
            case 1002://欢迎进入直播间
                // Saves the entering user's level as LOGIN_LEVEL when the account matches the
                // stored one. Guard entries always get the guard banner; other entries get a
                // banner only when effect is 1.
                if (bean.account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                    SpUtil.setIntValue("LOGIN_LEVEL", bean.level);
                }

                if (bean.is_guard) {
                    mGuardGoToLiveAaim.addAnimList(bean);
                } else if (bean.effect == 1) {
                    mGoToLiveAaim.addAnimList(bean);
                }
                break;
            case 1006:

                // Each message decides its own barrage display through is_barrage.
                if (bean.is_barrage) {

                    mBarrageAnim.showAnim(bean);
                }
                break;
            case 1005://点赞

                // Hearts are added only for viewers whose like view exists.
                if (clickLiveAnim != null && mIsViewer) {


                    clickLiveAnim.addHeart();
                }
                break;

            case 2004:
                setGlobalPdAnim(bean);
                break;

            case 2005:
                setGlobalTtAnim(bean);
                break;
        }
    }

    /**
     * Builds the runway broadcast lazily on first use. Then it copies text, background, stream
     * URL, live id, head picture, account and orientation into a GlobalBean and queues it.
     */
    private void setGlobalTtAnim(ImBean bean) {
        if (mGlobalTtAnim == null) {
            mGlobalTtAnim = new GlobalTtAnim(getActivity(), mAnimBaseFl, mImageGetter);
        }
        GlobalBean globalBean = new GlobalBean();
        globalBean.setHtmlText(bean.getText());
        globalBean.setBackground(bean.getBackground());
        globalBean.setLiveFlvUrl(bean.getLiveFlvUrl());
        globalBean.setLiveId(bean.live_id);
        globalBean.setPic_head_high(bean.getPic_head_high());
        globalBean.setAccount(bean.account);

        globalBean.setIs_horizontal(bean.is_horizontal);

        if (mGlobalTtAnim != null) {
            mGlobalTtAnim.addAnim(globalBean);
        }
    }

    /**
     * Same copy-and-queue as setGlobalTtAnim. On first creation it also looks for a sticky
     * BoundEvent.Fix: if one came from NOTICE, its offset is applied and the event is removed so
     * it is consumed once.
     */
    public void setGlobalPdAnim(ImBean bean) {

        if (mGlobalPdAnim == null) {
            mGlobalPdAnim = new GlobalPdAnim(getActivity(), mAnimBaseFl, mImageGetter);
            BoundEvent boundEvent = EventBus.getDefault().getStickyEvent(BoundEvent.Fix.class);
            Logs.d(TAG, "BoundEvent: " + boundEvent);

            if (boundEvent != null) {
                if (boundEvent.getWho().equals("NOTICE")) {
                    mGlobalPdAnim.translateY(boundEvent.getValue());
                    EventBus.getDefault().removeStickyEvent(boundEvent);
                }
            }

        }
        GlobalBean globalBean = new GlobalBean();
        globalBean.setHtmlText(bean.getText());
        globalBean.setBackground(bean.getBackground());
        globalBean.setLiveFlvUrl(bean.getLiveFlvUrl());
        globalBean.setLiveId(bean.live_id);
        globalBean.setPic_head_high(bean.getPic_head_high());
        globalBean.setAccount(bean.account);

        globalBean.setIs_horizontal(bean.is_horizontal);

        if (mGlobalPdAnim != null) {
            mGlobalPdAnim.addAnim(globalBean);
        }
    }

    /**
     * Appends the bean, then at once shows and removes the oldest entry, with no busy gate.
     * Starting from an empty list, each call with a bean leaves it empty again. A null bean only
     * plays an entry already waiting.
     */
    public void setComboGiftAnimData(ImBean bean) {

        if (bean != null) {
            mComboAnimData.add(bean);
        }

        if (mComboAnimData != null && mComboAnimData.size() != 0) {
            showComboGiftAnim(mComboAnimData.get(0));
            mComboAnimData.remove(0);
        } else {
            Logs.d(TAG, "  mComboAnimData  == null");
        }
    }

    /**
     * Queue-and-drain for detailed gifts. For example, if A arrives with nothing playing, A is
     * shown. If B arrives after A's animStart, B waits. When A stops, the call with null shows B.
     * A null bean with an empty queue only logs.
     */
    public void setBitGiftAnimData(ImBean bean) {

        if (bean != null) {
            mBigAnimData.add(bean);
            Logs.d(TAG, "showBitGiftAnim: " + bean.gift_name + ", id: " + bean.gift_id);
        }
        if (mBigAnimData != null && mBigAnimData.size() != 0) {
            Logs.d(TAG, "showBitGiftAnim, isShowBitAnim: " + isShowBitAnim);
            if (!isShowBitAnim) {
                showBitGiftAnim(mBigAnimData.get(0));
                mBigAnimData.remove(0);
            }

        } else {
            Logs.d(TAG, "  mBigAnimData  == null");
        }
    }

    /**
     * 精致礼物动画   VictoriaAnim
     */
    private void showBitGiftAnim(ImBean bean) {
        Logs.d(TAG, "showBitGiftAnim: " + bean.gift_name + ", id: " + bean.gift_id);

        this.bean = bean;

        // Inflated from the app's current activity; the view joins mAnimBaseFl only in animBegin.
        View mBitGiftAnimView = LayoutInflater.from(
                App.mApp.getCurrentActivity()).inflate(R.layout.anim_show_love_view, null);

        if (this.bean.type == 2) {
            Logs.d(TAG, "showBitGiftAnim: " + "type == 2");
            // Joins the decimal digits of gift_id and effect_url_num: gift 12 with effect 3 gives
            // 123. A result outside int range makes Integer.valueOf throw NumberFormatException.
            int mGiftId = Integer.valueOf(bean.gift_id + "" + bean.effect_url_num);
            mVictoriaAnim = new VictoriaAnim(mBitGiftAnimView, mGiftId);
            viewBindAnimAndStart(mBitGiftAnimView, mVictoriaAnim, mGiftId, 1, bean.account);
        } else {
            // Type 6 beans keep the plain gift id.
            mVictoriaAnim = new VictoriaAnim(mBitGiftAnimView, bean.gift_id);
            viewBindAnimAndStart(mBitGiftAnimView, mVictoriaAnim, bean.gift_id, 1, bean.account);
        }
    }

    /**
     * 给当前的angView和Anim 进行绑定 并执行anim的start方法
     */
    private void viewBindAnimAndStart(View mAnimView, BaseAnim mAnim) {
        // Passes no account, so an error on this path never shows the downloading toast.
        viewBindAnimAndStart(mAnimView, mAnim, -1, 1, null);
    }

    private void sendAnimText(ImBean bean) {

        // Skips the header when the nickname view is not bound.
        if (tv_nickname == null) {
            return;
        }

        tv_nickname.setText(bean.nickname);
        ImageLoaderLogic.Companion.getLoader().load(bean.pic_head_low).fit()
                .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(iv_send_head);
    }

    private void viewBindAnimAndStart(View mAnimView, BaseAnim mAnim,
                                      final int giftId, float density, final String account) {
        // Ties the animation's lifecycle callbacks to the busy flag, the view tree and animList,
        // then calls startAnimView. Nothing happens if the view or animation is null.
        if (mAnimView != null && mAnim != null) {

            mAnim.setAnimListener(new BaseAnimListener() {
                @Override
                public void animStart() {
                    isShowBitAnim = true;
                    Logs.d(TAG, "礼物    animStart");
                    Logs.d(TAG, "isShowBitAnim set true");
                }

                @Override
                public void animStop() {
                    Logs.d(TAG, "礼物    animStop");

                    if (rl_anim != null) {
                        rl_anim.setVisibility(View.GONE);
                    }

                    // Must be cleared before setBitGiftAnimData(null) below, or the next queued
                    // gift would stay waiting.
                    isShowBitAnim = false;
                    Logs.d(TAG, "isShowBitAnim set false");

                    if (mAnimView != null && mAnimBaseFl != null) {
                        mAnimBaseFl.removeView(mAnimView);
                    }
                    setBitGiftAnimData(null);
                    animList.remove(mAnim);
                }

                @Override
                public void animBegin() {
                    // Stops the same view from being added twice; if it already has a parent, the
                    // header, view and animList stay unchanged.
                    if (mAnimView.getParent() != null) {
                        Logs.w(TAG, "animBegin", "view has been added");
                        return;
                    }
                    Logs.d(TAG, "礼物    animBegin");

                    sendAnimText(bean);
                    if (rl_anim != null) {
                        rl_anim.setVisibility(View.VISIBLE);
                    }
                    if (mAnimBaseFl != null) {
                        mAnimBaseFl.addView(mAnimView);
                    }
                    // Tracked so that a room switch or onDestroyView can call DestroyView on it.
                    animList.add(mAnim);

                }

                @Override
                public void animError() {
                    Logs.d(TAG, "礼物    animError");
                    // Clears the flag but does not pull the next queued gift; that waits for the
                    // next setBitGiftAnimData call with a bean.
                    isShowBitAnim = false;
                    Logs.d(TAG, "isShowBitAnim set false");
                    // Only the sender sees the downloading toast, which is shown through
                    // App.mHandler.
                    if (account != null && account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {

                        App.mHandler.post(() -> Toast.makeText(App.getAppContext(), R.string.gift_state_downloading, Toast.LENGTH_LONG).show());
                    }
                }
            }).startAnimView();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, no more events reach views that are being torn down.
        EventBus.getDefault().unregister(this);//反注册

        if (mBigAnimData != null) {
            mBigAnimData.clear();
        }

        if (mComboAnimData != null) {
            mComboAnimData.clear();
        }

        // Calls DestroyView on each tracked animation; animList itself is not emptied here.
        if (animList != null && animList.size() != 0) {
            for (BaseAnim anim : animList) {
                if (anim != null) {
                    anim.DestroyView();
                }
            }
        }
        // Stops both opening animations in case either is still running.
        if (mStartLiveAnim != null) {
            mStartLiveAnim.stopTimeAnim();
            mStartLiveAnim.stopBar();
        }

        // Nulled after release, together with the global animations, so they are created again
        // with the new view and image getter.
        if (mImageGetter != null) {
            mImageGetter.release();
            mImageGetter = null;
        }
        mGlobalPdAnim = null;
        mGlobalTtAnim = null;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLiveRoom(CleanLiveRoomEvent slideRoomEvent) {
        // Clears all animation state, then replays horizontalAnim when the global C.isHorizontal
        // flag is set.
        clearAinm();

        if (C.isHorizontal) {

            horizontalAnim();

        }


    }

    /**
     * Resets the busy flag and both queues, and destroys tracked animations. It then hides both
     * combo slots, resets their count text to X1 and their beans to null. Finally it lets the base
     * class, barrage and entry banners reset for the new room.
     */
    private void clearAinm(){
        isShowBitAnim = false;
        Logs.d(TAG, "isShowBitAnim set false");

        if (mBigAnimData != null) {
            mBigAnimData.clear();
        }
        if (mComboAnimData != null) {
            mComboAnimData.clear();
        }

        if (animList != null && animList.size() != 0) {
            for (BaseAnim anim : animList) {
                if (anim != null) {
                    anim.DestroyView();
                }
            }
        }


        // Only ll_gift_anim is null-checked; tv_continue_anim is assumed bound whenever it is.
        if (ll_gift_anim != null) {
            ll_gift_anim.setVisibility(View.GONE);
            ll_gift_anim.clearAnimation();
            tv_continue_anim.setText("X1");
            mBeanOne = null;

        }
        if (ll_gift_anim2 != null) {
            ll_gift_anim2.setVisibility(View.GONE);
            ll_gift_anim2.clearAnimation();
            tv_continue_anim2.setText("X1");
            mBeanTwo = null;
        }

        switchRoom();

        mBarrageAnim.switchRoom();

        mGoToLiveAaim.DestroyView(mAnimBaseFl);

        mGuardGoToLiveAaim.DestroyView(mAnimBaseFl);

    }


    private void DestroyAnim() {
    }


}
