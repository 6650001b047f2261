/*
 * Gates broadcasts on a logged-in user. Subclasses call super.onReceive first; when checkUser
 * fails, the intent's action is blanked, so their later action checks match nothing.
 */
package io.vellenor.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.vellenor.common.log.Logger;
import io.vellenor.common.util.Util;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = BaseBroadcastReceiver.class.getName();

	protected boolean checkUser(Context context, Intent intent) {
		// The application context must be a BaseApplication, and any non-empty user id passes.
		return !Util.isNullOrEmpty(((BaseApplication) context.getApplicationContext()).getUserId_2());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!this.checkUser(context, intent)) {
			String action = intent.getAction();
			// 用户校验失败时清空该Intent的action
			intent.setAction("");
			Logger.i(TAG, "Check user is false, BroadcastReceiver's action: " + action);
			return;
		}
	}
}
