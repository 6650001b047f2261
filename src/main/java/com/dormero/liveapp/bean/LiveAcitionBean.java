package com.dormero.liveapp.bean;

import java.io.Serializable;

/**
 * One entry of a room's activity list (StartLiveResult.banner_list).
 */
public class LiveAcitionBean implements Serializable {
}
