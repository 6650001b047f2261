/*
 * Holds shared key strings; SP_KEY_VERSION names the BaseConfig preference in which
 * BaseApplication keeps the last seen app version name.
 */
package io.vellenor.common.app;

public class KeyConsts {
	/**
	 * SharedPreference存储的版本号
	 */
	public static final String SP_KEY_VERSION = "Version";
	/**
	 * Activity保存状态，用于判断SaveInstanceState是否需要恢复相关数据，true表示需要，false表示不需要，默认为false，如果未设置时，则表示不需要
	 */
	public static final String ACTIVITY_KEY_NEED_RESTORE_DATA = "NEED_RESTORE_DATA";
	/**
	 * Activity新Intent被分发标志位，用于标示是否需要重新设置奥相关数据，true表示需要，false表示不需要，默认为false，如果未设置时，则表示不需要
	 */
	public static final String ACTIVITY_KEY_NEW_INTENT_NEED_RESET = "NEW_INTENT_NEED_RESET";
}
