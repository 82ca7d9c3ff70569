// Stand-in for Google Mobile Ads: SDK setup and the rewarded video instance; serves plain test ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static boolean testFailure;

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object on each call, unlike the SDK, which returns one shared instance.
        return new RewardedVideoAd();
    }

    // Test switch only: when true every ad load fails with no fill (3).
    public static void setTestFailure(boolean fail) {
        testFailure = fail;
    }

    public static boolean isTestFailure() {
        return testFailure;
    }
}
