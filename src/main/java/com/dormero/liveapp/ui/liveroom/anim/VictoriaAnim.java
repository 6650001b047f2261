/*
 * Plays a gift's frame animation once in the view's love_view_icon image: the gift id selects a
 * GiftInfo, ReadFileUtils loads that gift's frame files asynchronously, and an AnimationsContainer
 * then plays them at a rate set by the gift's duration. Progress goes to an optional
 * BaseAnimListener as animStart, animBegin, animStop or animError. Set the listener before
 * startAnimView, because animStart and the missing-info animError are sent within that call.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.view.View;
import android.widget.ImageView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.GiftInfo;
import com.dormero.liveapp.util.AnimImageUtil;
import com.dormero.liveapp.util.AnimationsContainer;
import com.dormero.liveapp.util.download.ReadFileUtils;

import java.io.File;
import java.util.ArrayList;

import vellenor.lib.utils.LogUtils;

public class VictoriaAnim implements BaseAnim<VictoriaAnim> {

    private final View view;
    private BaseAnimListener animListener;
    private AnimImageUtil mSceneAnimation;
    private int gift_id;

    public VictoriaAnim(View view,int gift_id) {
        this.view = view;
        this.gift_id = gift_id;
    }

    @Override
    public VictoriaAnim startAnimView() {
        ImageView love_view_icon = (ImageView) view.findViewById(R.id.love_view_icon);
         // The gift id is the only key; without a matching GiftInfo nothing is loaded, the
         // listener gets animError, and the same instance is returned so chained calls still work.
         final GiftInfo            targetGiftInfo = AnimImageUtil.getGiftInfo(gift_id);
        if (targetGiftInfo == null) {
            if (animListener != null) {
                animListener.animError();
            }
            return this;
        }
        // animStart is reported before the frames are loaded, so a listener may see it well before
        // animBegin.
        if (animListener != null) {
            animListener.animStart();
        }
        // The gift id as a string names the frame set, and GiftInfo's count says how many frames
        // to read; the result arrives later through onNext or onError.
        ReadFileUtils.getFileToBitmap(String.valueOf(gift_id), targetGiftInfo.getCount(), new ReadFileUtils.ReadFIleListener() {
            @Override
            public void onNext(final ArrayList<File> mList) {
                // An empty or null list only logs and returns, so in this case the listener gets
                // neither animError nor animStop.
                if (mList == null || mList.size() == 0) {
                    LogUtils.d("gift", "VictoriaAnim  获取资源失败");
                    return;
                }
                LogUtils.d("gift", "VictoriaAnim  获取资源成功");
                AnimationsContainer animationsContainer = new AnimationsContainer();
                // Spreads the gift's duration over the frames using integer arithmetic, e.g. a
                // duration of 2 with 40 frames gives 2 * 1000 / 40 = 50; the empty-list check
                // above keeps the division from being by zero.
                animationsContainer.setFPS(targetGiftInfo.getDuration() * 1000 / mList.size());
                animationsContainer.setResId(mList);
                animationsContainer.setIslooper(false);
                AnimationsContainer.FramesSequenceAnimation animation = animationsContainer.createProgressDialogAnim(love_view_icon);
                // animStop is reported only when the sequence stops, and the frame list is then
                // cleared.
                animation.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {
                    @Override
                    public void AnimationStopped() {
                        if (animListener != null) {
                            animListener.animStop();
                        }
                        if (mList!=null){
                            mList.clear();
                        }
                    }
                });
                // animBegin comes right before playback starts, after the animation and its stop
                // listener are fully set up.
                if (animListener != null) {
                    animListener.animBegin();
                }
                animation.start();
            }

            @Override
            public void onError() {
                LogUtils.d("gift", "VictoriaAnim onError  获取资源失败");
                if (animListener != null) {
                    animListener.animError();
                }
            }
        });

        return this;
    }

    @Override
    public void DestroyView() {
        // Releases ReadFileUtils as a whole, not just this gift's load.
        ReadFileUtils.release();

        if (mSceneAnimation != null) {
            mSceneAnimation.DestroyView();
        }


    }






    /**
     * Returns this instance so the call can be chained with startAnimView.
     */
    @Override
    public BaseAnim setAnimListener(BaseAnimListener animListener) {
        this.animListener = animListener;
        return this;
    }
}
