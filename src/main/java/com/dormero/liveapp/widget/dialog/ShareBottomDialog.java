/*
 * Bottom dialog that lists share targets in a grid and runs the chosen one. The constructor stores
 * the live title, nickname, image and cover URLs, link and a type code. doBusiness builds the
 * share title from the type and pairs an icon array with a label list by index. Type 2 adds a
 * fourth "save picture" entry. A tap goes to toShare, which picks Facebook through a caller
 * callback, LINE, the system share sheet or saving the image. The save downloads the bitmap on a
 * thread pool and posts the result to a main-thread Handler that shows a toast.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.imagepicker.Utils;
import com.facebook.FacebookSdk;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.common.permission.PermissionCenterKt;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.TrendImageUtil;
import com.dormero.liveapp.util.share.BaseShareMethod;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ShareBottomDialog extends BaseBottomDialog {
	/**
	 * what codes sent from the save worker to mHandler.
	 */
	private static final int SAVE_SUCCESS = 0;
	private static final int SAVE_FAILURE = 1;
	private TextView tv_cancel;
	private RecyclerView recycler_view_share;
	private GridLayoutManager gridLayoutManager;
	private CommonAdapter<String> titleAdapter;
	private List<String> titleList = new ArrayList<>();
	private String text;
	private String title;
	private BaseShareMethod share;
	private String live_title, nickname, imgUrl, live_cover;
	private String url;
	private String share_type;

	/**
	 * Parallel to titleList: index i gives the icon and the label of the same grid cell.
	 */
	private int[] imageList;

	/**
	 * Type 0 builds a record title, 2 is an image share with save and an empty title, 3 uses the
	 * nickname alone, and any other value uses nickname plus share_title.
	 */
	private int type;
	private PlayerShareToOk playerShareToOk;
	private PlayerShareToFaceBook playerShareToFaceBook;

	public void setPlayerShareToOk(PlayerShareToOk playerShareToOk) {
		this.playerShareToOk = playerShareToOk;
	}

	public void setPlayerShareToFaceBook(PlayerShareToFaceBook playerShareToFaceBook) {
		this.playerShareToFaceBook = playerShareToFaceBook;
	}

	private RelativeLayout rl_cancel;
	/**
	 * Kept for the storage permission request in savePic, which returns early without it.
	 */
	private Activity activity;

	public ShareBottomDialog(Activity activity, String live_title, String nickname, String imgUrl, String live_cover, String url, int type) {
		super(activity);
		this.live_title = live_title;
		this.live_cover = live_cover;
		this.nickname = nickname;
		this.imgUrl = imgUrl;
		this.url = url;
		this.type = type;
		this.activity = activity;
	}

	/**
	 * The boolean's value is never read; passing it only selects the HorizentolLoadingDialogStyle
	 * theme.
	 */
	public ShareBottomDialog(Activity activity, String live_title, String nickname, String imgUrl, String live_cover, String url, int type, boolean h) {
		super(activity, R.style.HorizentolLoadingDialogStyle);
		this.live_title = live_title;
		this.live_cover = live_cover;
		this.nickname = nickname;
		this.imgUrl = imgUrl;
		this.url = url;
		this.type = type;
		this.activity = activity;
	}


	@Override
	protected int getContentView() {
		return R.layout.dialog_share_item;
	}

	@Override
	protected void doBusiness() {
		initView();
		text = live_title;
		// For example, with nickname "Amy" and type 1, the title is "Amy" followed by the
		// share_title string.
		if (type == 0) {
			title = getContext().getResources().getString(R.string.share_record) + nickname + getContext().getResources().getString(R.string.share_record_text);
		} else if (type == 2) {
			title = "";
		} else if (type == 3) {
			title = nickname;
		} else {
			title = nickname + getContext().getResources().getString(R.string.share_title);
		}

		share = new BaseShareMethod();
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// The icon count must match titleList: 4 entries for type 2 and 3 otherwise, or convert
		// would index past imageList.
		if (type == 2) {
			imageList = new int[]{R.drawable.icon_facebook_share, R.drawable.icon_line_share, R.drawable.icon_more_share,
					R.drawable.icon_save
			};
		} else {
			imageList = new int[]{R.drawable.icon_facebook_share, R.drawable.icon_line_share, R.drawable.icon_more_share,
			};
		}

		titleList.add(getContext().getResources().getString(R.string.facebook));
		titleList.add(getContext().getResources().getString(R.string.line));
		titleList.add(getContext().getResources().getString(R.string.moretext));
		if (type == 2) {
			titleList.add(getContext().getResources().getString(R.string.save_picture));
		}

		// Landscape shows up to 4 cells per row, other orientations 2, so 3 entries take two rows
		// in portrait.
		if (C.isLandSpace) {
			gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 4);
		} else {
			gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2);
		}

		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recycler_view_share.setLayoutManager(gridLayoutManager);
		titleAdapter = new CommonAdapter<String>(getContext().getApplicationContext(), R.layout.start_live_item, titleList) {
			@Override
			protected void convert(ViewHolder viewHolder, String item, int position) {
				// position indexes both imageList and titleList, which is why their lengths must
				// agree.
				viewHolder.setImageResource(R.id.iv_image, imageList[position]);
				viewHolder.setText(R.id.tv_name, titleList.get(position));
			}
		};
		titleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				toShare(position);

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		recycler_view_share.setAdapter(titleAdapter);

	}

	private void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		recycler_view_share = (RecyclerView) findViewById(R.id.recycler_view_share);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);

		// In landscape the cancel bar sits 20dp below the grid; otherwise it is pinned to the
		// parent's bottom.
		if (C.isLandSpace) {
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			linearParams.addRule(RelativeLayout.BELOW, R.id.recycler_view_share);
			linearParams.topMargin = UIUtil.dip2px(getContext(), 20);
			rl_cancel.setLayoutParams(linearParams);
		} else {
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rl_cancel.setLayoutParams(linearParams);
		}


	}

	/**
	 * position matches the titleList order: 0 Facebook, 1 LINE, 2 more, 3 save, and 3 only exists
	 * for type 2.
	 */
	public void toShare(int position) {
		// Taps that FastClickUtil reports as too fast are ignored, so one share is not launched
		// twice.
		if (FastClickUtil.isFastClick(2)) {
			return;
		}
		switch (position) {
			case 0:
				share_type = "facebook";
				if (playerShareToFaceBook != null) {
					// Facebook sharing is left entirely to the caller's callback. playerShareToOk
					// is not notified for it, and nothing happens when no callback is set.
					playerShareToFaceBook.shareToFacebook(title, imgUrl, text, url);
				}

				break;
			case 1:
				share_type = "line";
				// Type 2 shares the image with text; other types share a link card built from
				// title, text, image and url.
				if (type == 2) {
					share.shareLineImage(getContext(), imgUrl, text);
				} else {
					share.shareToLine(getContext(), title, text, imgUrl, url);
				}
				if (playerShareToOk != null) {
					// shareToOk receives the share_type string, "line" here, not a URL.
					playerShareToOk.shareToOk(share_type);
				}
				break;
			case 2:
				share_type = "other";
				sharemore();
				if (playerShareToOk != null) {
					playerShareToOk.shareToOk(share_type);
				}
				break;
			case 3:
				savePic();
				break;


		}
	}

	/**
	 * Created on the dialog's constructing thread, so toasts from the worker thread are shown on
	 * that looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SAVE_SUCCESS:
					ToastUtil.show(R.string.save_picture_success);
					break;
				case SAVE_FAILURE:
					ToastUtil.show(R.string.save_picture_faild);
					break;
			}
		}
	};

	private void savePic() {
		if (activity == null) return;
		// The Kotlin callback must return Unit. A denied permission shows a toast, and a granted
		// one starts the download and save off the main thread.
		PermissionCenterKt.requestStorage(activity, granted -> {
			if (granted) {
				ThreadPool.getInstance().execute(() -> {
					// A null bitmap, for example from a failed download, is reported as
					// SAVE_FAILURE just like a failed save.
					Bitmap bitmap = TrendImageUtil.returnBitMap(imgUrl);
					if (bitmap != null) {
						if (TrendImageUtil.saveImageToPhotos(FacebookSdk.getApplicationContext(), bitmap)) {
							mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
						} else {
							mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
						}
					} else {
						mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
					}
				});
			} else {
				Toast.makeText(getContext(), R.string.permission_allow_sdcard, Toast.LENGTH_SHORT).show();
			}
			return Unit.INSTANCE;
		});

	}

	private void sharemore() {
		Intent intent = new Intent(Intent.ACTION_SEND);

		// The text is the title and url joined by a newline, for example "Amy...\nurl".
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Any exception from startActivity, such as no app handling ACTION_SEND, is swallowed and
		// the dialog stays open.
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {

		}
	}

	@Override
	public void show() {
		super.show();

		// Only outside landscape is the window resized: on a 1080-wide display the width becomes
		// 432. The height is the display height minus the status bar, anchored to the bottom
		// right.
		if (!C.isLandSpace) {
			Window window = getWindow();
			WindowManager windowManager = window.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = display.getWidth() * 2 / 5;
			lp.height = display.getHeight() - Utils.getStatusHeight(getContext());
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

			setAttributes(lp, display, windowManager);
			window.setAttributes(lp);
		}
	}

	public interface PlayerShareToOk {
		void shareToOk(String url);
	}

	/**
	 * Receives the same title, image URL, text and url fields the dialog built, in that order.
	 */
	public interface PlayerShareToFaceBook {
		void shareToFacebook(String title, String imgUrl, String text, String url);
	}

}
