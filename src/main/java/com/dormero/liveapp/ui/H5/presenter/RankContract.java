/*
 * Defines the contract between the ranking screen and its presenter. Each presenter method takes a
 * LifecycleOwner for the request plus query values, and reports back through exactly one View
 * callback: list or result setters on success, setError on failure. setFollowSuccess confirms a
 * follow change, carrying the list position it came from.
 */
package com.dormero.liveapp.ui.H5.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.GuardRankResult;
import com.dormero.liveapp.bean.RankListResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface RankContract {
	abstract class Presenter extends BasePresenter<RankContract.View> {
		public abstract void getRoomRank(LifecycleOwner owner, String key, int liveId);

		public abstract void getRoomAllRank(LifecycleOwner owner, String key, String account,
											int type);

		public abstract void getRoomList(LifecycleOwner owner, String key, int rankingType,
										 int sort);

		public abstract void getGuardRank(LifecycleOwner owner, String account, String key);

		public abstract void setFollowState(LifecycleOwner o, int followType, String to_account,
											int position,
											String nickname);
	}

	interface View extends BaseView {


		/**
		 * The key passed to a presenter request comes back unchanged here, so one view can run
		 * several requests and tell their results apart. isLast is true when the page held fewer
		 * items than the page size.
		 */
		void setRankList(List<RankListResult.RankItem> result, RankListResult.RankItem self,
						 String key, boolean isLast);

		void setRankResult(RankListResult result, String key);

		void setGuardResult(GuardRankResult result, String key);

		void setFollowSuccess(int followType, int position);

		void setError();
	}
}
