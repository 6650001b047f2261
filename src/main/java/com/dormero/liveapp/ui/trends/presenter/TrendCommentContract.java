/*
 * Pairs a view and a presenter for a single trend's comment screen. The presenter side takes a
 * LifecycleOwner plus post, comment or account ids and sends requests. The view side gets the
 * outcomes: a first page or later pages of comments with an isNoMore flag, success callbacks
 * carrying the affected id, or showError.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.CommentListResult;
import com.dormero.liveapp.bean.CommentResult;
import com.dormero.liveapp.bean.TrendsItem;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface TrendCommentContract {
    interface View extends BaseView {
        /**
         * isNoMore is true when the page held fewer items than were asked for, so the list can
         * stop offering to load more.
         */
        void setTrendsList(List<CommentListResult.CommentItem> commentItems, boolean isNoMore);
        void setMoreList(List<CommentListResult.CommentItem> commentItems, boolean isNoMore);
        void showError();
        void commentSuccess();
        /**
         * Receives the whole result so the view can read what the server returned; it is called
         * for one specific non-zero code only, and other failures get no callback.
         */
        void commentError(CommentResult result);
        void deleteComment(int id);
        void likeComment(int comeentId);
        void deleteSuccess(int postId);
        void repoterSuccess();
        /**
         * trendId echoes the post id of the request and isLike the flag that was sent, so the view
         * can update the right item without a reload.
         */
        void likeSuccess(int trendId,boolean isLike);
        void unlikeSuccess(int trendId,boolean isUndislike);
        void shareSuccess(int trendId);
        void setTrendInfo(TrendsItem trendsItem);
    }
    abstract class Presenter extends BasePresenter<TrendCommentContract.View> {
        public abstract void refleshTrendsList(LifecycleOwner lifecycleOwner,int postId);
        public abstract void loadMoreTrends(LifecycleOwner lifecycleOwner,int postId);
        public abstract void comment(LifecycleOwner lifecycleOwner,String content,int postId,int replyId);
        public abstract void deleteComment(LifecycleOwner lifecycleOwner,int postId,int commentId);
        public abstract void likeComment(LifecycleOwner lifecycleOwner,int postId,int commentId);
        public abstract void deledtTrend(LifecycleOwner lifecycleOwner,int postId);
        public abstract void repoterTrends(LifecycleOwner lifecycleOwner,String account);
        public abstract void trendsLike(LifecycleOwner lifecycleOwner,int postId,boolean isLike,String account);
        public abstract void trendsUnLike(LifecycleOwner lifecycleOwner,int postId,boolean isUnlike,String account);
        public abstract void trendShare(LifecycleOwner lifecycleOwner,String trendShareType,int postId);
        public abstract void opreateTrend(LifecycleOwner lifecycleOwner,int postId,int commentId,String account);
        public abstract void trendInfo(LifecycleOwner lifecycleOwner,int trendId);
    }
}
