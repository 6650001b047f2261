/*
 * Stands in for OnBannerListener of the banner library (com.youth.banner.listener): hears taps on
 * a banner's images.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
