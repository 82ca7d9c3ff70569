// Stand-in for Google Play services' Status (compile-only, for the first commit's Firebase code).
package com.google.android.gms.common.api;

public final class Status {
}
