/*
 * Shows a paged list of an account's past live broadcasts, with total and monthly time, and lets
 * the owner delete, hide, show or download each recording. On start it asks LiveRecordPresenter
 * for the first page for account and then builds the title bar, the adapter and the
 * pull-to-refresh handlers. The presenter answers through the LiveRecordContract.View callbacks,
 * which replace or append to mDatas and notify the adapter. Tapping a row opens
 * ReplayVideoActivity with that record. A long press by the record's owner opens a bottom menu
 * whose choices go back through the presenter, or queue a download in DownLoadService once storage
 * permission is granted.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.common.permission.PermissionCenterKt;
import com.dormero.liveapp.modules.replay.activity.ReplayVideoActivity;
import com.dormero.liveapp.ui.infor.presenter.LiveRecordContract;
import com.dormero.liveapp.ui.infor.presenter.LiveRecordPresenter;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.download.DownLoadService;
import com.dormero.liveapp.util.manager.DialogManager;
import com.dormero.liveapp.util.picasso.RoundedTransformation;
import com.dormero.liveapp.widget.dialog.BottomVerticallyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class LiveRecordingActivity extends MyAbsSwipePBackActivity<LiveRecordPresenter> implements LiveRecordContract.View {
	public static final String TAG = "Download";
	TextView textView_title;
	TextView textview_right;
	ImageView imageView_title_left;
	ImageView imageView_title_right;
	RecyclerView infor_list_recycler;
	PullToRefreshView pullView;
	TextView tv_null_data;
	LinearLayout ll_null_tip;
	RelativeLayout live_time;
	TextView tv_all_time;
	TextView tv_month_time;

	private CommonAdapter<LiveRecordBean> mAdapter;
	/**
	 * Never reassigned, only cleared and refilled, so the list handed to the adapter at
	 * construction stays the same object.
	 */
	private List<LiveRecordBean> mDatas = new ArrayList<>();
	/**
	 * Used for every list request and for the owner check; initView closes the screen when it is
	 * null or empty.
	 */
	public String account;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_live_recording;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		initDate();
		initView();
	}

	private void initDate() {
		// The loading dialog shown here is dismissed in setLiveRecordList or showMsg.
		showLoadingDialog();
		mPresenter.refleshLiveList(this, account);
	}

	private void initView() {
		if (Util.isNullOrEmpty(account)) {
			finish();
			return;
		}
		// The time summary is shown only when the listed account matches the logged-in one stored
		// under "ACCOUNT".
		if (!account.equals(SpUtil.getStringValue("ACCOUNT", ""))) {
			live_time.setVisibility(View.GONE);
		}
		imageView_title_left.setImageResource(R.drawable.icon_arrow);
		imageView_title_right.setVisibility(View.INVISIBLE);
		textView_title.setText(getResources().getString(R.string.infor_live));
		tv_null_data.setText(getResources().getString(R.string.null_live_record));
		textview_right.setText(getResources().getString(R.string.download));
		textview_right.setVisibility(View.VISIBLE);

		infor_list_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		infor_list_recycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
		mAdapter = new CommonAdapter<LiveRecordBean>(getApplicationContext(),
				R.layout.user_live_record_item, mDatas) {
			// One rounded transformation is shared by all rows rather than built on each bind.
			private RoundedTransformation transform = ImageLoaderLogic.Companion.getRoundedTransformation();

			@Override
			protected void convert(ViewHolder holder, LiveRecordBean mLiveRecord, final int position) {
				// 设置圆角和加载图片
				ImageLoaderLogic.Companion.getLoader().load(mLiveRecord.getLive_cover())
						.transform(transform).into((ImageView) holder.getView(R.id.iv_live_cover));
				holder.setText(R.id.tv_live_title, mLiveRecord.getLive_title());
				holder.setText(R.id.tv_live_audience, mLiveRecord.getAudience_num() + "");
				holder.setText(R.id.tv_live_time, Util.TimeToString(mLiveRecord.getLive_start()));
				holder.setText(R.id.tv_live_long, mLiveRecord.getDiff());

				// Visibility is set in both branches because recycled holders would otherwise keep
				// the previous row's icon.
				if (mLiveRecord.getStatus() == 2) {//直播被隐藏
					holder.setVisible(R.id.iv_hide, true);
				} else {
					holder.setVisible(R.id.iv_hide, false);
				}
			}
		};
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Bundle extras = new Bundle();
				// The cast requires LiveRecordBean to be Parcelable for the replay screen's extra.
				extras.putParcelable("EXTRA_INFOR_LIVE_INFOR", (Parcelable) mDatas.get(position));
				ActivityExtKt.startActivity(LiveRecordingActivity.this, ReplayVideoActivity.class, extras);// 进入观看回放的页面
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
				// Rows of other accounts get no menu; the long press returns false without a
				// dialog.
				if (!SpUtil.getStringValue("ACCOUNT", "")
						.equals(mAdapter.getDatas().get(position).account))
					return false;
				// The order of the entries fixes the switch cases below: 0 is delete, 1 is display
				// or hide depending on the current status, and 2 is download.
				ArrayList<String> list = new ArrayList<>();
				list.add(getResources().getString(R.string.delet));
				if (mDatas.get(position).getStatus() == 2) {
					list.add(getResources().getString(R.string.display));
				} else {
					list.add(getResources().getString(R.string.hide));
				}
				list.add(getResources().getString(R.string.add_download));
				DialogManager.showBottomVerticallyDialog(LiveRecordingActivity.this, new BottomVerticallyDialog.OnItemClickListener() {
					@Override
					public void OnItemClick(int position1, String text) {
						switch (position1) {
							case 0:
								new AlertDialog.Builder(LiveRecordingActivity.this).setMessage(getString(R.string.live_is_delet)).setPositiveButton(
										getString(R.string.confirm), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The delete entry passes 1 as the third argument,
												// and only after the confirm button.
												mPresenter.deleteRecord(LiveRecordingActivity.this, mAdapter.getDatas().get(position).getLive_id() + "", 1);
											}
										}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
								break;
							case 1:
								// For a record with status 2 this entry passes 0, otherwise it
								// passes 2, so the same menu slot toggles between display and
								// hide.
								if (mDatas.get(position).getStatus() == 2) {
									mPresenter.deleteRecord(LiveRecordingActivity.this, mAdapter.getDatas().get(position).getLive_id() + "", 0);
								} else {
									mPresenter.deleteRecord(LiveRecordingActivity.this, mAdapter.getDatas().get(position).getLive_id() + "", 2);
								}
								break;
							case 2:
								// The row is stored because the permission result comes back later
								// in a callback that gets no position.
								selecyPosition = position;
								checkPermission();
								break;
						}
					}
				}, list, "");
				return false;
			}
		});
		infor_list_recycler.setAdapter(mAdapter);
		// Refresh reloads the first page, which replaces the list in setLiveRecordList; load-more
		// goes through setMoreList, which appends.
		pullView.setListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPresenter.refleshLiveList(LiveRecordingActivity.this, account);
			}

			@Override
			public void onLoadMore() {
				mPresenter.loadMore(LiveRecordingActivity.this, account);
			}
		});
	}

	//返回
	public void back() {
		finish();
	}

	//下载
	public void download() {
		WKRouter.go("DOWNLOAD_LIST");
	}

	@Override
	public void setLiveRecordList(LiveRecordResult r) {
		dialogDismiss();
		// An empty first page shows the empty tip in place of the list and the time summary.
		if (r.getLive_list().size() == 0) {
			ll_null_tip.setVisibility(View.VISIBLE);
			pullView.setVisibility(View.GONE);
			live_time.setVisibility(View.GONE);
		}
		tv_all_time.setText(r.getAll_total());
		tv_month_time.setText(r.getMonth_total());
		if (mDatas != null) {
			mDatas.clear();
			mDatas.addAll(r.getLive_list());
			mAdapter.notifyDataSetChanged();
		}
		pullView.onFinishLoading();
	}


	@Override
	public void setMoreList(LiveRecordResult r) {
		if (mDatas != null) {
			mDatas.addAll(r.getLive_list());
			mAdapter.notifyDataSetChanged();
		}
		pullView.onFinishLoading();
	}

	@Override
	public void deleteSuccess(String msg) {
		// After a delete, hide or display the whole list is fetched again from the first page so
		// the change is visible.
		mPresenter.refleshLiveList(this, account);
	}

	@Override
	public void showMsg(String msg) {
		// The error path also ends the loading dialog and the pull spinner so the screen does not
		// stay busy.
		dialogDismiss();
		pullView.onFinishLoading();
		ToastUtil.show(msg);
	}

	/**
	 * The row picked for download, set just before checkPermission() so the permission callback
	 * knows which record to queue.
	 */
	private int selecyPosition;

	/**
	 * Maps the status from DownLoadService.addTask: 1 opens the download list, -1 and 0 show "file
	 * exists" and "already listed" messages, and anything else shows a failure toast.
	 */
	private void download(int position) {
		// A record without a replay URL cannot be queued, so the failure toast is shown and
		// nothing is added.
		if (TextUtils.isEmpty(mAdapter.getDatas().get(position).getReplay_url())) {
			Toast.makeText(this, R.string.loading_faild, Toast.LENGTH_SHORT).show();
			return;
		}
		int status = DownLoadService.addTask(mAdapter.getDatas().get(position));
		if (status == 1) {
			WKRouter.go("DOWNLOAD_LIST");
		} else if (status == -1) {
			ToastUtil.show(getResources().getString(R.string.download_file_exist));
			Logs.d(TAG, "Download    文件已存在");
		} else if (status == 0) {
			ToastUtil.show(getResources().getString(R.string.download_list_exist));
			Logs.d(TAG, "Download    已在任务列表");
		} else {
			Toast.makeText(this, R.string.loading_faild, Toast.LENGTH_SHORT).show();
			Logs.d(TAG, "Download    failure");
		}
	}

	public void checkPermission() {
		// On denial it shows a toast and opens this app's system details page so storage can be
		// allowed by hand; the lambda returns Unit.INSTANCE because requestStorage takes a Kotlin
		// function.
		PermissionCenterKt.requestStorage(this, granted -> {
			if (granted) {
				download(selecyPosition);
			} else {
				Toast.makeText(this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG).show();
				Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				localIntent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(localIntent);
			}
			return Unit.INSTANCE;
		});
	}
}
