package io.vellenor.common.app;

/**
 * 常量定义
 * 
 * 
 */
public class Consts {
	/**
	 * 默认分辨率，宽度<br>
	 * 自定义控件可以根据当前设备分辨率和默认分辨率进行缩放，以在不同分辨率下获得较好的比例效果
	 */
	public static final int CUST_BASE_WIDTH = 720;
	/**
	 * 默认分辨率，高度<br>
	 * 自定义控件可以根据当前设备分辨率和默认分辨率进行缩放，以在不同分辨率下获得较好的比例效果
	 */
	public static final int CUST_BASE_HEIGHT = 1200;

	/**
	 * 默认编码方式
	 */
	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * 调试输出开关<br>
	 * true时：输出日志到文件和控制台<br>
	 * false时：输出日志到文件
	 */
	public final static boolean DEBUG = true;
}
