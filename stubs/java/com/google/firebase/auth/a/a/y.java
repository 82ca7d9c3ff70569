// Stand-in for Firebase Auth's internal API client (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

abstract class y implements com.google.android.gms.common.api.a_2.b {
    abstract ah e();
}
