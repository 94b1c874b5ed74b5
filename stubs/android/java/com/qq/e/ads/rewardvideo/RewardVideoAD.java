/*
 * Plain stand-in for the GDT (com.qq.e) ad SDK: no ad network and no video. loadAD() never
 * fails: it posts onADLoad() and onVideoCached() to the main looper, after which the ad expires
 * 30 minutes later (SystemClock.elapsedRealtime time) and counts as not shown. showAD() marks
 * the ad shown and posts onADShow, onADExpose, onVideoComplete, onReward and onADClose in that
 * order.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {

    private static final long LIFETIME_MILLIS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener,
                         boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME_MILLIS;
                shown = false;
                if (listener != null) {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADShow();
                    listener.onADExpose();
                    listener.onVideoComplete();
                    listener.onReward();
                    listener.onADClose();
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** SystemClock.elapsedRealtime() time after which the loaded ad may not be shown; 0 before a load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** No price in the stand-in. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }
}
