// Stand-in for Firebase Auth's status-to-exception mapping (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Status;

final class aa {
    static Exception a(Status status) {
        return new Exception(String.valueOf(status));
    }

    static Exception a(Status status, com.google.firebase.auth.v user) {
        return a(status);
    }
}
