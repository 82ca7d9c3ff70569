// Stand-in for a Google Play services internal token type (compile-only, for the first commit's Firebase code).
package com.google.android.gms.internal.c;

public class l {
}
