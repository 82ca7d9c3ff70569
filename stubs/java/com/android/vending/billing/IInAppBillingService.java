// Stand-in for the Play Store in-app billing service (API 3): the binder interface the app talks to.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int a(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only an in-process object is returned, and a remote binder gives null; a generated AIDL
         * stub would wrap that binder in a proxy.
         */
        public static IInAppBillingService a(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
