// Stand-in for amplify's IEventListener: told about each prompt event.
package com.github.stkent.amplify.tracking.interfaces;

public interface IEventListener {

    void notifyEventTriggered(IEvent event);
}
