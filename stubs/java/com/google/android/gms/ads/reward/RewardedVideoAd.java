// Stand-in for Google Mobile Ads: a rewarded video; loads a plain test video that grants 5 "draws" when shown.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded, destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean fail = MobileAds.isTestFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = !fail;
            if (listener != null && fail) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        RewardedVideoAdListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        loaded = false;
        // Every callback fires at once inside show(), with no video played and a fixed reward of 5
        // "draws", unlike the SDK, which plays the video first and takes the reward from the ad
        // unit settings.
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoStarted();
        l.onRewardedVideoCompleted();
        l.onRewarded(new RewardItem() {
            public String getType() {
                return "draws";
            }

            public int getAmount() {
                return 5;
            }
        });
        l.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
        destroyed = true;
    }
}
