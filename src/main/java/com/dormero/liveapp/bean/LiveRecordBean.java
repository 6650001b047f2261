/*
 * A LiveItemBean subtype with no members of its own, typed separately for LiveRecordResult.
 */
package com.dormero.liveapp.bean;

public class LiveRecordBean extends LiveItemBean {
}
