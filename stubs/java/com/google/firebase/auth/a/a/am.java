// Stand-in for Firebase Auth's internal operation callback (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

final class am {
}
