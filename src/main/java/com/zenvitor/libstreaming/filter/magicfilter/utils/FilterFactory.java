/*
 * An empty class with no fields or methods.
 */
package com.zenvitor.libstreaming.filter.magicfilter.utils;

public class FilterFactory {
}
