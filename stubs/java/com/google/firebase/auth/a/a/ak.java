// Stand-in for Firebase Auth's internal completion callback (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Status;

interface ak<ResultT> {
    void a(ResultT result, Status status);
}
