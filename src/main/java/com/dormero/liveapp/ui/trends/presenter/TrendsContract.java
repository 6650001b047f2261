/*
 * Declares the view and presenter for trend feeds. There are three feeds: general trends selected
 * by ads, sort and postId; recommendations; and followed users' trends. Each feed has a refresh
 * method and a load-more method, and results come back through setTrendsList and setMoreList with
 * an isNoMore flag. setIndex takes an index from the caller. The other presenter methods act on
 * one trend or user and report back through a matching view callback, such as hideTrend with
 * hideSuccess or getGiftBox with showGiftBox.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.TrendsLikeResult;

import java.util.ArrayList;
import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface TrendsContract {
    interface View extends BaseView {
        void setTrendsList(List<TrendsItem> trendsItems, boolean isNoMore);
        void setMoreList(List<TrendsItem> trendsItems, boolean isNoMore);
        void showError();
        void repoterSuccess();
        void likeSuccess(int trendId,boolean isLike);
        void unlikeSuccess(int trendId,boolean isUndislike);
        void shareSuccess(int trendId);
        void setTitleImgList(AdvResult advResult);
        void deleteSuccess(int trendId);
        void shareContent(TrendsLikeResult.ShareContent shareContent);
        /**
         * Returns a share id and link url rather than the account or userId passed to follow.
         */
        void followSuccess(int shareId,String linkUrl);
        void showGiftBox(ArrayList<Gift> list);
        void hideSuccess(int trendId);
    }
    abstract class Presenter extends BasePresenter<TrendsContract.View> {
        /**
         * sort is an int here but a String in the follow-feed methods.
         */
        public abstract void refleshTrendsList(LifecycleOwner lifecycleOwner, String ads,int sort,int postId);
        public abstract void loadMoreTrends(LifecycleOwner lifecycleOwner, String ads,int sort,int postId);
        public abstract void refreshRecommendList(LifecycleOwner lifecycleOwner);
        public abstract void loadMoreRecommendList(LifecycleOwner lifecycleOwner);
        public abstract void refleshFollowTrendsList(LifecycleOwner lifecycleOwner, String sort,int postId);
        public abstract void loadMoreFollowTrends(LifecycleOwner lifecycleOwner, String sort,int postId);
        public abstract void repoterTrends(LifecycleOwner lifecycleOwner,String account);
        public abstract void trendsLike(LifecycleOwner lifecycleOwner,int postId,boolean isLike,String account);
        public abstract void trendsUnLike(LifecycleOwner lifecycleOwner,int postId,boolean isUndislike,String account);
        public abstract void trendShare(LifecycleOwner lifecycleOwner,String trendShareType,int postId,int type);
        public abstract void loadTitleImgList(LifecycleOwner lifecycleOwner,int advId);
        public abstract void deledtTrend(LifecycleOwner lifecycleOwner,int trendId);
        public abstract void setIndex(int index);
        public abstract void follow(LifecycleOwner lifecycleOwner,String account,int userId);
        public abstract void getGiftBox(LifecycleOwner lifecycleOwner);
        public abstract void hideTrend(LifecycleOwner lifecycleOwner,int trendId);
    }
}
