/*
 * Adds no members of its own, so its content is whatever EmptyResult holds.
 */
package com.dormero.liveapp.bean;

public class CountryListResult extends EmptyResult {
}
