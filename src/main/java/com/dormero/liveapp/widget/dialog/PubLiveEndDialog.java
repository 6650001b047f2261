/*
 * Shows a cancelable end-live confirmation in a transparent style with two actions. Cancel
 * dismisses the dialog. Quit hands control to the caller through OnOkButtonListener and does not
 * dismiss by itself.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormero.liveapp.R;

public class PubLiveEndDialog extends Dialog {
	public static final int NORMAL_TYPE = 0;
	private TextView tv_cancel;
	private TextView tv_quit;

	public PubLiveEndDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	/**
	 * The type argument is accepted but not read; every instance is built the same way.
	 */
	public PubLiveEndDialog(Context context, int type) {
		super(context, R.style.TransparentDialogStyle);
		// Both back press and a touch outside the content close the dialog, just like the cancel
		// button.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_live_room_end_live);
		tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
		tv_quit = (TextView) this.findViewById(R.id.tv_quit);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnOkButtonListener must be called before quit is tapped, because the listener
				// is not null-checked here.
				onOkButtonListener.onClick();
			}
		});
	}

	private OnOkButtonListener onOkButtonListener;


	public void setOnOkButtonListener(OnOkButtonListener onOkButtonListener) {
		this.onOkButtonListener = onOkButtonListener;
	}

	public interface OnOkButtonListener {
		public void onClick();
	}


}
