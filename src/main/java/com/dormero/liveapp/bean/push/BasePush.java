/*
 * Base push bean that carries the integer im_code of each message.
 */
package com.dormero.liveapp.bean.push;

/**
 * 消息推送BaseBean
 */

public class BasePush {
  public static final String IM_CODE = "im_code";//字段名 keyValue
  public static final String IC = "IC";

  public int im_code;
}
