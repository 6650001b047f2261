/*
 * Contract for actions on a recommended post: like, unlike, share, report an account, and follow.
 * Each presenter method has a matching view callback, which fires when the server accepts the
 * request and echoes the arguments of the call. The exception is repoterSuccess, which carries
 * none.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface RecommendTrendDialogContract {
    interface View extends BaseView {
        void likeSuccess(int postId,boolean isLike);

        void unlikeSuccess(int postId,boolean isLike);

        void shareSuccess(int postId);

        void repoterSuccess();

        void followSuccess(int followState, String account);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trendsLike(LifecycleOwner owner, int postId, boolean isLiked, String posterAccount);

        public abstract void trendsUnLike(LifecycleOwner owner, int postId, boolean dislike, String posterAccount);

        public abstract void trendShare(LifecycleOwner owner, String shareType, int postId);

        public abstract void repoterTrends(LifecycleOwner owner, String account);

        public abstract void follow(LifecycleOwner owner, String account, int followState);
    }
}
