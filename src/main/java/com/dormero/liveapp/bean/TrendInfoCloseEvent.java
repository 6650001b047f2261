/*
 * Has no members, so the class type alone is its meaning.
 */
package com.dormero.liveapp.bean;

public class TrendInfoCloseEvent {
}
