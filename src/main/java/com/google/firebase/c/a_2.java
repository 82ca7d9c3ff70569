/*
 * Declares one method taking a forceRefresh flag and returning a g of r.
 */
package com.google.firebase.c;

import com.google.android.gms.d.g;
import com.google.firebase.auth.r;

public interface a_2 {
    g<r> a(boolean forceRefresh);
}
