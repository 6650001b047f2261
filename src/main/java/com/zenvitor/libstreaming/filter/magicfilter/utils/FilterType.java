/*
 * Lists twenty filter choices, with NONE as the first constant.
 */
package com.zenvitor.libstreaming.filter.magicfilter.utils;

public enum FilterType {
    NONE, SUNSET, COOL, WHITECAT, HEALTHY,
    ROMANCE, SAKURA, CALM, LATTE, TENDER,
    BROOKLYN, EARLYBIRD, INKWELL, NASHVILLE,
    PIXAR, RISE,  SIERRA, VALENCIA,
    SKETCH, WALDEN
}
