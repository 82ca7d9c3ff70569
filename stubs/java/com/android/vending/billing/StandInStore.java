// Stand-in for the Play Store billing service: a store with no purchases where buying ends unpaid.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class StandInStore extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0, RESULT_BILLING_UNAVAILABLE = 3;
    private static boolean unsupported;

    // Test switch only: when true the store reports in-app billing as not supported.
    public static void setUnsupported(boolean value) {
        unsupported = value;
    }

    @Override
    public int a(int apiVersion, String packageName, String type) {
        boolean known = "inapp".equals(type) || "subs".equals(type);
        return !unsupported && apiVersion >= 3 && known ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        int code = a(apiVersion, packageName, type);
        result.putInt("RESPONSE_CODE", code);
        if (code == RESULT_OK) {
            // These lists are always empty, so no owned item is ever reported, whatever the
            // account really holds.
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        }
        return result;
    }
}
