/*
 * Loads paged lists of posts and sends per-post actions such as like, dislike, delete, report,
 * share, follow, hide, gift box and title images, passing successful results to the view. All
 * three list kinds (plain, follow, recommended) share one paging state. mIndex is the offset sent
 * with the next request, mCount is the page size, and isLoadMore decides whether a response is
 * appended or replaces the list. isRefreshing blocks load-more while a plain or follow refresh is
 * still pending. Each request reads the access token from SpUtil under "ACCESS_TOKEN".
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.dormero.liveapp.api.AdvApi;
import com.dormero.liveapp.api.DeleteTrendsApi;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.FollowTrendListApi;
import com.dormero.liveapp.api.OperateApi;
import com.dormero.liveapp.api.RecommendTrendApi;
import com.dormero.liveapp.api.ReportApi;
import com.dormero.liveapp.api.TrendShareApi;
import com.dormero.liveapp.api.TrendUnlikeApi;
import com.dormero.liveapp.api.TrendsLikeApi;
import com.dormero.liveapp.api.TrendsListApi;
import com.dormero.liveapp.api.gift.GiftBoxApi;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.DeleteTrendsResult;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.OperateBean;
import com.dormero.liveapp.bean.RecommendTrendResult;
import com.dormero.liveapp.bean.ReportResult;
import com.dormero.liveapp.bean.TrendShareResult;
import com.dormero.liveapp.bean.TrendUnlikeResult;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.bean.TrendsListResult;
import com.dormero.liveapp.bean.gift.GiftBoxResult;
import com.dormero.liveapp.bean.gift.GiftTab;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * The class is its own listener for plain and follow list responses, so both of those list types
 * are handled by the onNext and onError methods below. One instance holds one offset for every
 * list kind, so each kind must be refreshed before it is paged.
 */
public class TrendsPresenter extends TrendsContract.Presenter implements HttpOnNextListener<TrendsListResult> {
    /**
     * Offset of the next page. Refresh methods reset it to 0, and each successful list response
     * advances it by the number of items received.
     */
    private int mIndex = 0;
    /**
     * Page size sent with every list request. A response with fewer items than this is reported to
     * the view with the second argument set to true.
     */
    private int mCount = 20;

    /**
     * Selects which view method receives the next list response: setMoreList appends and
     * setTrendsList replaces.
     */
    private boolean isLoadMore = false;

    /**
     * True while a plain or follow list refresh is waiting for its response.
     */
    private boolean isRefreshing = false;

    /**
     * Builds the plain list request from the current mIndex and mCount and passes method as the
     * request type. The response arrives in this class's own onNext or onError.
     */
    private void innerLoadLives(LifecycleOwner owner, String account, int postId, int method) {
        TrendsListApi api = new TrendsListApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setIndex(mIndex);
        api.setCount(mCount);
        api.setAccount(account);
        api.setPost_id(postId);
        api.setType(method);
        MyHttpLogic.getDefault(owner).request(api, this);
    }


    /**
     * Same paging request as innerLoadLives but for the follow endpoint, which takes no type. It
     * shares the same listener and offset.
     */
    private void innerLoadFollowLives(LifecycleOwner owner, String account, int postId) {
        FollowTrendListApi api = new FollowTrendListApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setIndex(mIndex);
        api.setCount(mCount);
        api.setAccount(account);
        api.setPost_id(postId);
        MyHttpLogic.getDefault(owner).request(api, this);
    }

    /**
     * Overrides the offset used by the next load-more without changing isLoadMore or isRefreshing.
     */
    @Override
    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public void refleshFollowTrendsList(LifecycleOwner owner, String account, int postId) {
        // The fields are set before the request so that onNext sees replace mode and a zero offset
        // when the response arrives.
        mIndex = 0;
        isLoadMore = false;
        isRefreshing = true;
        innerLoadFollowLives(owner, account, postId);
    }

    @Override
    public void loadMoreFollowTrends(LifecycleOwner owner, String account, int postId) {
        // Skipped while a refresh is pending. Otherwise setting isLoadMore to true here would make
        // the pending refresh response be appended instead of replacing the list.
        if (isRefreshing) {
            return;
        }
        isLoadMore = true;
        innerLoadFollowLives(owner, account, postId);
    }

    @Override
    public void refleshTrendsList(LifecycleOwner owner, String account, int postId, int method) {
        // Same reset sequence as the follow refresh, applied to the plain list.
        mIndex = 0;
        isLoadMore = false;
        isRefreshing = true;
        innerLoadLives(owner, account, postId, method);
    }

    @Override
    public void loadMoreTrends(LifecycleOwner owner, String account, int postId, int method) {
        // Same guard as loadMoreFollowTrends. The load-more itself does not set isRefreshing, so
        // it does not block other load-mores.
        if (isRefreshing) {
            return;
        }
        isLoadMore = true;
        innerLoadLives(owner, account, postId, method);
    }

    /**
     * The view is told of the new like state only when the result is non-null with code 0. Share
     * content from the response is then forwarded when present.
     */
    @Override
    public void trendsLike(LifecycleOwner owner, int post_id, boolean like, String posterAccount) {
        TrendsLikeApi api = new TrendsLikeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        api.setIs_like(like);
        api.setPoster_account(posterAccount);

        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendsLikeResult>() {
            @Override
            public void onNext(TrendsLikeResult result) {
                if (result == null || result.getCode() != 0) {
                    return;
                }
                mView.likeSuccess(post_id, like);

                if (result.getShare_content() != null) {
                    mView.shareContent(result.getShare_content());
                }
            }
        });
    }

    /**
     * Sends a dislike flag for the post and echoes post_id and select back to the view on code 0.
     */
    @Override
    public void trendsUnLike(LifecycleOwner owner, int post_id, boolean select, String posterAccount) {
        TrendUnlikeApi api = new TrendUnlikeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        api.setDislike(select);
        api.setPoster_account(posterAccount);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendUnlikeResult>() {
            @Override
            public void onNext(TrendUnlikeResult result) {
                if (result == null || result.getCode() != 0) {
                    return;
                }
                mView.unlikeSuccess(post_id, select);
            }
        });
    }

    /**
     * On code 0 the view receives only the post id, so removing the post from the list is left to
     * the view.
     */
    @Override
    public void deledtTrend(LifecycleOwner owner, int post_id) {
        DeleteTrendsApi api = new DeleteTrendsApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);

        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<DeleteTrendsResult>() {
            @Override
            public void onNext(DeleteTrendsResult result) {
                if (result == null || result.getCode() != 0) {
                    return;
                }
                mView.deleteSuccess(post_id);
            }
        });
    }

    /**
     * Reports an account rather than a post. Null results and non-zero codes are ignored without
     * notifying the view.
     */
    @Override
    public void repoterTrends(LifecycleOwner owner, String account) {
        ReportApi api = new ReportApi();
        api.setAceess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setAccount(account);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<ReportResult>() {
            @Override
            public void onNext(ReportResult result) {
                if (result == null) {
                    return;
                }
                if (result.getCode() != 0) {
                    return;
                }
                mView.repoterSuccess();
            }
        });
    }

    /**
     * Clears isRefreshing before checking the result, so a failed or null response still unblocks
     * load-more. For example, with mCount 20, a page of 20 items moves mIndex from 0 to 20 and
     * passes false, while a later page of 7 moves it to 27 and passes true.
     */
    @Override
    public void onNext(TrendsListResult result) {
        isRefreshing = false;
        if (result == null || result.getCode() != 0) {
            return;
        }
        mIndex = mIndex + result.getList().size();

        if (isLoadMore == true) {
            mView.setMoreList(result.getList(), result.getList().size() >= mCount ? false : true);
        } else {
            mView.setTrendsList(result.getList(), result.getList().size() >= mCount ? false : true);
        }
    }

    /**
     * Clearing the flag here as well keeps a failed refresh from blocking load-more for good.
     */
    @Override
    public void onError(ApiException e) {
        isRefreshing = false;
        mView.showError();
    }

    /**
     * Passes the advert result to the view without checking for null or its code. Errors are only
     * logged.
     */
    @Override
    public void loadTitleImgList(LifecycleOwner owner, int type) {
        AdvApi advApi = new AdvApi();
        advApi.setType(type);
        advApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        MyHttpLogic.getDefault(owner).request(advApi, new HttpOnNextListener<AdvResult>() {
            @Override
            public void onNext(AdvResult result) {
                mView.setTitleImgList(result);
            }

            @Override
            public void onError(ApiException e) {
                Logs.d("advApi", " loadTitleImgList  错误  " + e);
            }
        });
    }

    /**
     * Forwards the share type and the like flag to the server. The view learns only the post id,
     * and only on code 0.
     */
    @Override
    public void trendShare(LifecycleOwner owner, String shareType, int post_id, int if_like) {
        TrendShareApi api = new TrendShareApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        api.setShare_type(shareType);
        api.setIf_like(if_like);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendShareResult>() {
            @Override
            public void onNext(TrendShareResult result) {
                if (result != null && result.getCode() == 0) {
                    mView.shareSuccess(post_id);
                }
            }
        });
    }

    /**
     * The requested follow_state is sent as follow_type and, on code 0, passed back to the view
     * with the target account.
     */
    @Override
    public void follow(LifecycleOwner owner, String account, int follow_state) {
        FollowApi api = new FollowApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setFollow_type(follow_state);
        api.setTo_account(account);
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<FollowStateResult>() {
            @Override
            public void onNext(FollowStateResult result) {
                if (result == null) {
                    return;
                }
                if (result.getCode() != 0) {
                    return;
                }

                mView.followSuccess(follow_state, account);
            }
        });
    }

    /**
     * Requests the gift box for the "post" scene. Only the first tab's gifts are copied into a new
     * list for the view, and nothing is shown when there are no tabs or the code is non-zero.
     */
    @Override
    public void getGiftBox(LifecycleOwner owner) {
        GiftBoxApi api = new GiftBoxApi(SpUtil.getStringValue("ACCESS_TOKEN", ""), "post");
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<GiftBoxResult>() {
            @Override
            public void onNext(GiftBoxResult result) {
                if (result.getCode() == 0 && result.getTabs().size() > 0) {
                    // The cast is needed because getTabs() is used as a raw list here. Copying
                    // means the view gets its own list instead of the result's.
                    ArrayList gifts = new ArrayList<>(((GiftTab) result.getTabs().get(0)).getGifts());
                    mView.showGiftBox(gifts);
                }
            }
        });
    }

    /**
     * The post id is wrapped in an OperateBean, serialized with Gson, URL-encoded as UTF-8 and
     * sent as the params of an operate request of type 3.
     */
    @Override
    public void hideTrend(LifecycleOwner owner, int post_id) {
        try {
            OperateApi api = new OperateApi();
            api.setType(3);
            api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
            OperateBean bean = new OperateBean();
            bean.setPost_id(post_id);
            api.setParams(URLEncoder.encode(new Gson().toJson(bean), "utf-8"));
            MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<EmptyResult>() {
                @Override
                public void onNext(EmptyResult result) {
                    if (result != null && result.getCode() == 0) {
                        mView.hideSuccess(post_id);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The checked exception comes only from URLEncoder.encode. If it is thrown, no request
            // is sent and the view is not notified.
            e.printStackTrace();
        }
    }

    /**
     * The recommended list uses its own listener and never touches isRefreshing, so its load-mores
     * are not blocked by a pending refresh. The offset and append-or-replace handling matches
     * onNext.
     */
    private void innerLoadRecommendList(LifecycleOwner owner) {
        RecommendTrendApi trendApi = new RecommendTrendApi();
        trendApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        trendApi.setIndex(mIndex);
        trendApi.setCount(mCount);
        MyHttpLogic.getDefault(owner).request(trendApi, new HttpSuccessListener<RecommendTrendResult>() {
            @Override
            public void onNext(RecommendTrendResult result) {
                if(result!=null&&result.getCode()==0){
                    // This advances the same offset the plain and follow lists use.
                    mIndex+=result.getList().size();
                    if(isLoadMore){
                        mView.setMoreList(result.getList(), result.getList().size()>=mCount?false:true);
                    }else {
                        mView.setTrendsList(result.getList(), result.getList().size()>=mCount?false:true);
                    }
                }
            }
        });
    }

    @Override
    public void refreshRecommendList(LifecycleOwner owner) {
        // There is no isRefreshing here, unlike the other refresh methods.
        mIndex = 0;
        isLoadMore = false;
        innerLoadRecommendList(owner);
    }

    @Override
    public void loadMoreRecommendList(LifecycleOwner owner) {
        // The offset is reused as is, so a prior refresh of this list sets the starting point.
        isLoadMore = true;
        innerLoadRecommendList(owner);
    }
}
