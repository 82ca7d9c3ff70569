// Stand-in for a Firebase core type (compile-only, for the first commit's Firebase code).
package com.google.firebase;

public class b_2 {
}
