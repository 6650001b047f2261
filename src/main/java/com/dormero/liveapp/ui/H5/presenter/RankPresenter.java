/*
 * Runs the ranking and follow requests declared by RankContract and hands each outcome to the
 * bound view. Every request reads the access token from SpUtil when it is built and goes through
 * MyHttpLogic, tied to the caller's LifecycleOwner. The two paged queries keep their own offset
 * fields, which grow with each page received. In the rank callbacks a null response or null list
 * goes to setError, the same as a transport error. The follow request ignores null or
 * non-zero-code responses.
 */
package com.dormero.liveapp.ui.H5.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.GuardRankApi;
import com.dormero.liveapp.api.RankListApi;
import com.dormero.liveapp.api.RoomRankAllListApi;
import com.dormero.liveapp.api.RoomRankApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.GuardRankResult;
import com.dormero.liveapp.bean.RankListResult;
import com.dormero.liveapp.bean.RoomRankAllResult;
import com.dormero.liveapp.bean.RoomRankListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class RankPresenter extends RankContract.Presenter {
	/**
	 * Offset of the next room-rank page. It only grows, so repeated calls walk forward page by
	 * page.
	 */
	int roomRankIndex;
	/**
	 * Offset of the next all-rank page, kept apart from roomRankIndex so the two queries page on
	 * their own.
	 */
	int allRankIndex;
	/**
	 * Last non-empty self entry from getRoomAllRank. It is reused for later pages whose response
	 * lacks one, and stays null until a response supplies one.
	 */
	RankListResult.RankItem self;


	@Override
	public void getRoomRank(LifecycleOwner o, String key, int roomId) {
		RoomRankApi roomRankApi = new RoomRankApi();
		roomRankApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
		roomRankApi.setLive_id(roomId);
		roomRankApi.setIndex(roomRankIndex);
		// Page size of 20. It must match the 20 in the isLast test below.
		roomRankApi.setCount(20);
		MyHttpLogic.getDefault(o).request(roomRankApi, new HttpOnNextListener<RoomRankListResult>() {
			@Override
			public void onNext(RoomRankListResult roomRankListResult) {

				if (roomRankListResult != null) {
					if (roomRankListResult.getList() != null) {
						// Advance by the count actually received. For example, pages of 20 then 7
						// move the offset 0 → 20 → 27.
						roomRankIndex += roomRankListResult.getList().size();
						// A short page marks the end: 20 items gives false and 7 gives true. If
						// exactly 20 remain, the next request returns 0 items, which reports true.
						boolean isLast = roomRankListResult.getList().size() < 20;
						// Unlike getRoomAllRank, self is passed straight from this response, so it
						// may be null.
						mView.setRankList(roomRankListResult.getList(),
								roomRankListResult.getSelf(), key, isLast);
					} else {
						mView.setError();
					}
				}else {
					mView.setError();
				}
			}

			@Override
			public void onError(ApiException e) {
				mView.setError();
			}
		});
	}

	@Override
	public void getRoomAllRank(LifecycleOwner o, String key, String account,
							   int type) {
		RoomRankAllListApi roomRankAllListApi =
				new RoomRankAllListApi();
		roomRankAllListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
		roomRankAllListApi.setAccount(account);
		roomRankAllListApi.setIndex(allRankIndex);
		roomRankAllListApi.setCount(20);
		// type is sent as given and selects which all-room ranking the server returns.
		roomRankAllListApi.setType(type);
		MyHttpLogic.getDefault(o).request(roomRankAllListApi,
				new HttpOnNextListener<RoomRankAllResult>() {
					@Override
					public void onNext(RoomRankAllResult roomRankListResult) {

						if (roomRankListResult != null) {
							if (roomRankListResult.getList() != null) {
								allRankIndex += (roomRankListResult.getList().size());
								boolean isLast = roomRankListResult.getList().size() < 20;
								// Replace the cached self only when the server's entry carries an
								// account. Otherwise the view keeps getting the self from an
								// earlier page.
								if (roomRankListResult.getSelf() != null && roomRankListResult.getSelf().getAccount() != null) {
									self = roomRankListResult.getSelf();
								}
								mView.setRankList(roomRankListResult.getList(), self, key, isLast);
							} else {
								mView.setError();
							}
						}else {
							mView.setError();
						}
					}

					@Override
					public void onError(ApiException e) {
						mView.setError();
					}
				});
	}

	@Override
	public void getRoomList(LifecycleOwner o, String key, int rankingType, int sort) {
		RankListApi rankApi = new RankListApi();
		rankApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
		rankApi.setRanking_type(rankingType);
		rankApi.setSort(sort);
		// Not paged: no index or count is sent, and the whole result object goes to the view.
		MyHttpLogic.getDefault(o).request(rankApi, new HttpOnNextListener<RankListResult>() {
			@Override
			public void onNext(RankListResult rankListResult) {
				if (rankListResult != null) {
					if (rankListResult.getList() != null) {
						mView.setRankResult(rankListResult, key);
					} else {
						mView.setError();
					}
				}else {
					mView.setError();
				}
			}

			@Override
			public void onError(ApiException e) {
				mView.setError();
			}
		});
	}

	@Override
	public void getGuardRank(LifecycleOwner owner, String account, String key) {
		GuardRankApi guardRankApi = new GuardRankApi();
		guardRankApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
		guardRankApi.setAccount(account);
		MyHttpLogic.getDefault(owner).request(guardRankApi, new HttpOnNextListener<GuardRankResult>() {
			@Override
			public void onNext(GuardRankResult guardRankResult) {
				if (guardRankResult != null) {
					if (guardRankResult.getList() != null) {
						mView.setGuardResult(guardRankResult, key);
					} else {
						mView.setError();
					}
				}else {
					mView.setError();
				}
			}

			@Override
			public void onError(ApiException e) {
				mView.setError();
			}
		});
	}

	@Override
	public void setFollowState(LifecycleOwner o, int followType, String to_account, int position, String nickname) {
		FollowApi followApi = new FollowApi();
		// follow_type is forwarded as given. The new state comes back in the response, not from
		// this argument.
		followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
		followApi.setFollow_type(followType);
		followApi.setTo_account(to_account);
		// Uses HttpSuccessListener and overrides only onNext, so no failure path here calls the
		// view.
		MyHttpLogic.getDefault(o).request(followApi, new HttpSuccessListener<FollowStateResult>() {
			@Override
			public void onNext(FollowStateResult followStateResult) {
				if (followStateResult == null) {
					return;
				}
				// A non-zero code means the server refused. Returning here leaves the view
				// unchanged.
				if (followStateResult.getCode() != 0) {
					return;
				}
				// Any non-zero follow state is logged as an event from "account(nickname)" of the
				// logged-in user to "to_account(nickname)" of the target.
				if (followStateResult.getFollow_state() != 0) {
					FacebookUtil.logFollowEvent(SpUtil.getStringValue("ACCOUNT","")+
							"("+ SpUtil.getStringValue("LOGIN_NICK_NAME","")+")",to_account+"("+nickname+")", App.getAppContext());
				}
				// position is echoed back so the view can update the row that was tapped.
				mView.setFollowSuccess(followStateResult.getFollow_state(), position);
			}
		});
	}
}
