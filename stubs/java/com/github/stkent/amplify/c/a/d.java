// Stand-in for amplify's IEvent: a prompt event with a name.
package com.github.stkent.amplify.c.a;

public interface d {

    String a();
}
