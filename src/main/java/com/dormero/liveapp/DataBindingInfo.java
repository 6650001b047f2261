/*
 * Declares an empty public class that holds no members.
 */
package com.dormero.liveapp;

public class DataBindingInfo {
}
