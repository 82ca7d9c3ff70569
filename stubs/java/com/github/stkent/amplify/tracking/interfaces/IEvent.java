// Stand-in for amplify's IEvent: a prompt event with a name.
package com.github.stkent.amplify.tracking.interfaces;

public interface IEvent {

    String getTrackingKey();
}
