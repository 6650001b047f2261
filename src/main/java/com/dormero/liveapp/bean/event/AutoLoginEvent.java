/*
 * Declares no members; an instance carries nothing beyond its type.
 */
package com.dormero.liveapp.bean.event;

public class AutoLoginEvent {
}
