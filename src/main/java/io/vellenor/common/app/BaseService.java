/*
 * Sends every receiver a service registers through the application's broadcast permission, as
 * BaseApplication does. The application must be a BaseApplication, and with no permission the
 * receiver is registered unrestricted.
 */
package io.vellenor.common.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import io.vellenor.common.util.Util;

public abstract class BaseService extends Service {

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		String broadcastPermission = ((BaseApplication) this.getApplication()).getBroadcastPermission();
		if (Util.isNullOrEmpty(broadcastPermission)) {
			return super.registerReceiver(receiver, filter);
		}
		return super.registerReceiver(receiver, filter, broadcastPermission, null);
	}

}
