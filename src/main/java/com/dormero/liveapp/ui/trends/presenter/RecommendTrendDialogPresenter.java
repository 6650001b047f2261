/*
 * Sends one request per user action on a recommended post. The matching view method is called only
 * when the response is non-null with code 0. Each request carries the access token read from
 * SpUtil at call time. Each listener echoes the caller's own arguments back to the view, never
 * values from the response, so the view sees the state it asked for. Rejected responses get no
 * view callback from these listeners.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.ReportApi;
import com.dormero.liveapp.api.TrendShareApi;
import com.dormero.liveapp.api.TrendUnlikeApi;
import com.dormero.liveapp.api.TrendsLikeApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.ReportResult;
import com.dormero.liveapp.bean.TrendShareResult;
import com.dormero.liveapp.bean.TrendUnlikeResult;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

public class RecommendTrendDialogPresenter extends RecommendTrendDialogContract.Presenter{
    @Override
    public void trendsLike(LifecycleOwner owner,int post_id, boolean is_like, String posterAccount) {
        TrendsLikeApi api = new TrendsLikeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        // is_like is sent as given, and likeSuccess receives the same post id and flag so the view
        // can update the matching item.
        api.setIs_like(is_like);
        api.setPoster_account(posterAccount);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendsLikeResult>() {
            @Override
            public void onNext(TrendsLikeResult trendsLikeResult) {
                if (trendsLikeResult != null&&trendsLikeResult.getCode()==0){
                    mView.likeSuccess(post_id,is_like);
                }
            }
        });
    }

    @Override
    public void trendsUnLike(LifecycleOwner owner,int post_id, boolean dislike, String posterAccount) {
        TrendUnlikeApi api = new TrendUnlikeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        // Mirrors trendsLike, using the unlike endpoint and the dislike flag.
        api.setDislike(dislike);
        api.setPoster_account(posterAccount);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendUnlikeResult>() {
            @Override
            public void onNext(TrendUnlikeResult trendUnlikeResult) {
                if (trendUnlikeResult!=null&&trendUnlikeResult.getCode()==0){
                    mView.unlikeSuccess(post_id,dislike);
                }
            }
        });

    }

    @Override
    public void trendShare(LifecycleOwner owner,String shareType, int post_id) {
        TrendShareApi api = new TrendShareApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        // shareType is sent as given; only the post id is echoed to shareSuccess.
        api.setShare_type(shareType);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendShareResult>() {
            @Override
            public void onNext(TrendShareResult trendShareResult) {
                if (trendShareResult != null&&trendShareResult.getCode()==0){
                    mView.shareSuccess(post_id);
                }
            }
        });
    }

    @Override
    public void repoterTrends(LifecycleOwner owner,String account) {
        ReportApi api = new ReportApi();
        api.setAceess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // Reports by account rather than by post. repoterSuccess carries no arguments, so the view
        // must keep track of which account it reported.
        api.setAccount(account);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<ReportResult>() {
            @Override
            public void onNext(ReportResult reportResult) {
                if (reportResult == null){
                    return;
                }
                if (reportResult.getCode() != 0){
                    return;
                }
                mView.repoterSuccess();
            }
        });
    }

    @Override
    public void follow(LifecycleOwner owner,String account,int follow_state) {
        FollowApi api = new FollowApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // follow_state is sent as the follow type, and followSuccess receives that requested value
        // rather than a state read from the result. LikeListPresenter, by contrast, passes the
        // server's follow state.
        api.setFollow_type(follow_state);
        api.setTo_account(account);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<FollowStateResult>() {
            @Override
            public void onNext(FollowStateResult followStateResult) {
                if (followStateResult == null){
                    return;
                }
                if (followStateResult.getCode() != 0){
                    return;
                }
                mView.followSuccess(follow_state,account);
            }
        });
    }
}
