/*
 * Plain stand-in for the GDT (com.qq.e) ad SDK: the banner callbacks. Exactly the methods the
 * app implements; the stand-in calls only onADReceive.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
