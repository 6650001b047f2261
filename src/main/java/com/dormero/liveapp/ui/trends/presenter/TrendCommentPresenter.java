/*
 * Drives a trend's comment screen over HTTP. Each public method builds one request object, fills
 * it with the access token read from SpUtil at call time plus the given ids, and sends it through
 * MyHttpLogic for the caller's LifecycleOwner. The comment list is paged with shared state
 * (mIndex, mCount, isLoadMore), and this presenter is itself the listener for list requests, so
 * its onNext and onError handle only those. Most other requests use their own anonymous
 * HttpSuccessListener, which calls mView only when the result is non-null and its code is 0;
 * opreateTrend ignores its reply.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.dormero.liveapp.api.CommentApi;
import com.dormero.liveapp.api.CommentListApi;
import com.dormero.liveapp.api.DeleteCommentApi;
import com.dormero.liveapp.api.DeleteTrendsApi;
import com.dormero.liveapp.api.OperateApi;
import com.dormero.liveapp.api.ReportApi;
import com.dormero.liveapp.api.TrendCommentLikeApi;
import com.dormero.liveapp.api.TrendInfoApi;
import com.dormero.liveapp.api.TrendShareApi;
import com.dormero.liveapp.api.TrendUnlikeApi;
import com.dormero.liveapp.api.TrendsLikeApi;
import com.dormero.liveapp.bean.CommentListResult;
import com.dormero.liveapp.bean.CommentResult;
import com.dormero.liveapp.bean.DeleteCommentResult;
import com.dormero.liveapp.bean.DeleteTrendsResult;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.OperateBean;
import com.dormero.liveapp.bean.ReportResult;
import com.dormero.liveapp.bean.TrendCommentLikeResult;
import com.dormero.liveapp.bean.TrendShareResult;
import com.dormero.liveapp.bean.TrendUnlikeResult;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Implements HttpOnNextListener for CommentListResult so that refresh and load-more share one
 * listener and one onNext.
 */
public class TrendCommentPresenter extends TrendCommentContract.Presenter implements HttpOnNextListener<CommentListResult> {

    /**
     * Server code that comment() forwards to commentError; only this code and 0 reach the view.
     */
    private static final int COMMENT_CODE = 7203;

    /**
     * Offset of the next page. It grows by the number of items in each successful list response
     * and is reset to 0 only by refleshTrendsList.
     */
    private int mIndex = 0;
    /**
     * Page size sent with every list request and also the threshold for isNoMore: a page shorter
     * than 50 means the list is exhausted.
     */
    private int mCount = 50;

    /**
     * Decides in onNext whether a page goes to setTrendsList or setMoreList. It is written before
     * each request and read when the reply arrives, so the most recent refresh or load-more call
     * decides where any pending reply lands.
     */
    private boolean isLoadMore = false;

    /**
     * Builds and sends one page request from the current mIndex and mCount; the reply comes back
     * to this presenter's onNext or onError.
     */
    private void innerLoadLives(LifecycleOwner lifecycleOwner, int postId) {

        CommentListApi commentListApi = new CommentListApi();
        commentListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        commentListApi.setIndex(mIndex);
        commentListApi.setCount(mCount);
        commentListApi.setPost_id(postId);
        MyHttpLogic.getDefault(lifecycleOwner).request(commentListApi,this);
    }

    @Override
    public void refleshTrendsList(LifecycleOwner lifecycleOwner,int postId) {
        // Restarting at offset 0 makes the next reply replace the list rather than append to it.
        mIndex = 0;
        isLoadMore = false;
        innerLoadLives(lifecycleOwner,postId);
    }

    @Override
    public void loadMoreTrends(LifecycleOwner lifecycleOwner,int postId) {
        // mIndex stays where earlier replies left it, so this fetches the page after the last one
        // received; called before any refresh, it starts at 0.
        isLoadMore = true;
        innerLoadLives(lifecycleOwner,postId);
    }

    @Override
    public void comment(LifecycleOwner lifecycleOwner,String content,int postId,int replyId) {
        CommentApi commentApi = new CommentApi();
        commentApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        commentApi.setPost_id(postId);
        commentApi.setContent(content);
        commentApi.setReply_id(replyId);
        MyHttpLogic.getDefault(lifecycleOwner).request(commentApi, new HttpSuccessListener<CommentResult>() {
            @Override
            public void onNext(CommentResult data) {
                // Code 0 reports success and code COMMENT_CODE hands the whole result to the view;
                // any other code, or a null result, produces no callback.
                if(data!=null){
                    if(data.getCode() == 0){
                        mView.commentSuccess();
                    }else if(data.getCode() == COMMENT_CODE){
                        mView.commentError(data);
                    }
                }
            }
        });
    }

    @Override
    public void deleteComment(LifecycleOwner lifecycleOwner,int postId, int commentId) {
        DeleteCommentApi commentApi = new DeleteCommentApi();
        commentApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        commentApi.setPost_id(postId);
        commentApi.setComment_id(commentId);
        MyHttpLogic.getDefault(lifecycleOwner).request(commentApi, new HttpSuccessListener<DeleteCommentResult>() {
            @Override
            public void onNext(DeleteCommentResult data) {
                if(data!=null){
                    if(data.getCode() == 0){
                        // commentId is captured from the call so the view can remove that row
                        // without reloading the list.
                        mView.deleteComment(commentId);
                    }
                }
            }
        });
    }

    @Override
    public void likeComment(LifecycleOwner lifecycleOwner,int postId, int commentId) {
        // Only this method returns early on a null owner, before any request is built.
        if(lifecycleOwner == null) return ;
        TrendCommentLikeApi likeApi = new TrendCommentLikeApi();
        likeApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        likeApi.setPost_id(postId);
        likeApi.setComment_id(commentId);
        MyHttpLogic.getDefault(lifecycleOwner).request(likeApi, new HttpSuccessListener<TrendCommentLikeResult>() {
            @Override
            public void onNext(TrendCommentLikeResult data) {
                if(data != null && data.getCode() == 0){
                    mView.likeComment(commentId);
                }
            }
        });
    }

    @Override
    public void deledtTrend(LifecycleOwner lifecycleOwner,int postId) {
        DeleteTrendsApi deleteTrendsApi = new DeleteTrendsApi();
        deleteTrendsApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        deleteTrendsApi.setPost_id(postId);
        MyHttpLogic.getDefault(lifecycleOwner).request(deleteTrendsApi, new HttpSuccessListener<DeleteTrendsResult>() {
            @Override
            public void onNext(DeleteTrendsResult data) {
                if(data != null){
                    if(data.getCode() == 0) mView.deleteSuccess(postId);
                }
            }
        });
    }

    @Override
    public void repoterTrends(LifecycleOwner lifecycleOwner,String account) {
        ReportApi reportApi = new ReportApi();
        reportApi.setAceess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        reportApi.setAccount(account);
        MyHttpLogic.getDefault(lifecycleOwner).request(reportApi, new HttpSuccessListener<ReportResult>() {
            @Override
            public void onNext(ReportResult data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() != 0) {
                    return;
                }
                mView.repoterSuccess();
            }
        });
    }

    @Override
    public void trendsLike(LifecycleOwner lifecycleOwner, final int postId, final boolean isLike, String account) {
        TrendsLikeApi likeApi = new TrendsLikeApi();
        likeApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        likeApi.setPost_id(postId);
        // Both the flag sent and the post id are echoed to likeSuccess, so the view can set the
        // item's state to what the server accepted.
        likeApi.setIs_like(isLike);
        likeApi.setPoster_account(account);
        MyHttpLogic.getDefault(lifecycleOwner).request(likeApi, new HttpSuccessListener<TrendsLikeResult>() {
            @Override
            public void onNext(TrendsLikeResult data) {
                if(data != null){
                    if(data.getCode() == 0) mView.likeSuccess(postId,isLike);
                }
            }
        });


    }

    @Override
    public void trendsUnLike(LifecycleOwner lifecycleOwner, final int postId, final boolean isUndislike, final String account) {
        TrendUnlikeApi likeApi = new TrendUnlikeApi();
        likeApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        likeApi.setPost_id(postId);
        // The isUndislike argument is sent as the dislike field and returned unchanged in
        // unlikeSuccess.
        likeApi.setDislike(isUndislike);
        likeApi.setPoster_account(account);
        MyHttpLogic.getDefault(lifecycleOwner).request(likeApi, new HttpSuccessListener<TrendUnlikeResult>() {
            @Override
            public void onNext(TrendUnlikeResult data) {
                if(data != null){
                    if(data.getCode() == 0) mView.unlikeSuccess(postId,isUndislike);
                }
            }
        });
    }

    @Override
    public void onNext(CommentListResult data) {
        if(data != null){
            if(data.getCode() == 0){
                // The offset advances before the view is notified. Example: a refresh returning 50
                // items sets mIndex to 50 and isNoMore to false; a following load-more returning
                // 12 sets mIndex to 62 and isNoMore to true.
                mIndex += data.getList().size();
                if(isLoadMore){
                    mView.setMoreList(data.getList(),
                            (!(data.getList().size()>=mCount)));
                }else{
                    mView.setTrendsList(data.getList(),
                            (!(data.getList().size()>=mCount)));
                }
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        // Reached for list requests, since only they use this presenter as listener; the view gets
        // the same call for a failed refresh and a failed load-more.
        mView.showError();
    }

    @Override
    public void trendShare(LifecycleOwner lifecycleOwner, String trendShareType, int postId) {
        TrendShareApi shareApi = new TrendShareApi();
        shareApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        shareApi.setPost_id(postId);
        shareApi.setShare_type(trendShareType);

        MyHttpLogic.getDefault(lifecycleOwner).request(shareApi, new HttpSuccessListener<TrendShareResult>() {
            @Override
            public void onNext(TrendShareResult data) {
                if(data != null && data.getCode() == 0){
                    mView.shareSuccess(postId);
                }
            }
        });
    }

    @Override
    public void opreateTrend(LifecycleOwner lifecycleOwner, int postId, int commentId, String account) {
        OperateApi rankBrowserApi = new OperateApi();
        // The request carries a fixed type of 2 and, in its params field, an OperateBean
        // serialized by Gson and URL-encoded as UTF-8.
        rankBrowserApi.setType(2);
        rankBrowserApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        OperateBean operateBean = new OperateBean();
        operateBean.setPost_id(commentId);
        operateBean.setPoster_account(account);

        Gson gson = new Gson();
        try {
            // UTF-8 is a standard charset on every JVM, so the catch only logs; if it ever ran,
            // params would stay unset and the request would still be sent.
            rankBrowserApi.setParams(URLEncoder.encode(gson.toJson(operateBean),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply body is ignored and no view callback follows a success.
        MyHttpLogic.getDefault(lifecycleOwner).request(rankBrowserApi,
                new HttpSuccessListener<EmptyResult>() {
                    @Override
                    public void onNext(EmptyResult data) {
                    }
                });
    }

    @Override
    public void trendInfo(LifecycleOwner lifecycleOwner, int trendId) {
        TrendInfoApi trendInfoApi = new TrendInfoApi();
        trendInfoApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        trendInfoApi.setPost_id(trendId);
        MyHttpLogic.getDefault(lifecycleOwner).request(trendInfoApi, new HttpSuccessListener<TrendsItem>() {
            @Override
            public void onNext(TrendsItem data) {
                if(data != null){
                    // TrendsItem carries the response code itself, so the object checked here is
                    // passed to the view whole.
                    if(data.getCode() == 0) mView.setTrendInfo(data);
                }
            }
        });
    }
}
