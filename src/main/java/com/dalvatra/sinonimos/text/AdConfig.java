/*
 * Returns fixed configuration strings for billing and ads; AdViewHelper compares the unit it
 * loaded against getNativeAdUnitId to decide where its fallback chain stops.
 */
package com.dalvatra.sinonimos.text;

public class AdConfig {

    public static String getBillingPublicKey() {
        return "YOUR_BILLING_PUBLIC_KEY";
    }

    public static String getNativeAdUnitId() {
        return "YOUR_NATIVE_AD_UNIT_ID";
    }

    public static String getPrimaryAdUnitId() {
        return "YOUR_PRIMARY_AD_UNIT_ID";
    }

    public static String getFallbackAdUnitId() {
        return "YOUR_FALLBACK_AD_UNIT_ID";
    }

    public static String getAdMobAppId() {
        return "YOUR_ADMOB_APP_ID";
    }
}
