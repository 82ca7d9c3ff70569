// Stand-in for amplify's IEventListener: told about each prompt event.
package com.github.stkent.amplify.c.a;

public interface f {

    void a(d event);
}
