/*
 * Replacement of the youth Banner library for this app: the click callback of Banner.
 * Positions are 1-based (the first image is 1).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
