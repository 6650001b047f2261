/*
 * Full-screen dialog that plays a day-specific sign-in animation frame sequence and shows a
 * message. Callers set the day and message before showing. doBusiness wires the close button,
 * fills the text and picks the drawable for the day. show() stretches the window to the display,
 * then after 300 ms makes the image a square as wide as the screen and starts its
 * AnimationDrawable. At 6200 ms the dialog dismisses itself. Both steps are queued on a shared
 * Handler, and detaching clears that queue.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormero.liveapp.R;

import io.vellenor.common.widget.dialog.BaseTipDialog;

public class QianDaoAnimDialog extends BaseTipDialog {


	public QianDaoAnimDialog(Context context) {
		super(context);
	}

	/**
	 * Only 1 to 7 choose a drawable; any other value leaves whatever image the layout sets.
	 */
	private int day;

	/**
	 * Defaults to empty so setText receives a non-null value when setMsg was never called.
	 */
	private String msg = "";

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 几天
	 */
	public void setDayNum(int day) {
		this.day = day;
	}

	@Override
	protected int getContentView() {
		return R.layout.game_dialog_qian_dao_anim;
	}

	ImageView animImageView;

	@Override
	protected void doBusiness() {

		findViewById(R.id.iv_close).setOnClickListener(view -> QianDaoAnimDialog.this.dismiss());
		animImageView = findViewById(R.id.imageView_anim);
		((TextView) findViewById(R.id.textView_msg)).setText(msg);
		// For example, day 3 selects qian_dao_anim_03.
		switch (day) {
			case 1:
				animImageView.setImageResource(R.drawable.qian_dao_anim_01);
				break;
			case 2:
				animImageView.setImageResource(R.drawable.qian_dao_anim_02);
				break;
			case 3:
				animImageView.setImageResource(R.drawable.qian_dao_anim_03);
				break;
			case 4:
				animImageView.setImageResource(R.drawable.qian_dao_anim_04);
				break;
			case 5:
				animImageView.setImageResource(R.drawable.qian_dao_anim_05);
				break;
			case 6:
				animImageView.setImageResource(R.drawable.qian_dao_anim_06);
				break;
			case 7:
				animImageView.setImageResource(R.drawable.qian_dao_anim_07);
				break;

		}


	}

	@Override
	public void show() {
		super.show();
		// Window size is set after super.show(), when the window exists; on a 1080x1920 display
		// the window becomes 1080x1920.
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height = display.getHeight();
		int w = lp.width;
		int h = lp.height;
		getWindow().setAttributes(lp);

		// After 300 ms the image is sized width by width, for example 1080x1080. Its drawable must
		// be an AnimationDrawable, or the cast fails.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(lp.width, lp.width);
				animImageView.setLayoutParams(linearParams);

				AnimationDrawable buttonBackgroundAnimation = (AnimationDrawable) animImageView.getDrawable();
				buttonBackgroundAnimation.start();
			}
		}, 300);
		// Auto-dismiss 6200 ms after show, whether or not the user closed the dialog earlier.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 6200);

	}

	/**
	 * The Handler binds to the looper of the thread that constructs the dialog, so both runnables
	 * run there.
	 */
	Handler mHandler = new Handler();

	@Override
	public void onDetachedFromWindow() {
		// Pending start and dismiss runnables are removed so they never touch the views after the
		// window is gone.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		super.onDetachedFromWindow();
	}
}
