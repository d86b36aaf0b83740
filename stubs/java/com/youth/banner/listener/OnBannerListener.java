/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner 1.4.x). No registry here
 * serves youth Banner, so this small working replacement is written from the app's callers.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * position is 0-based, in the order of the list given to setImages.
     */
    void OnBannerClick(int position);
}
