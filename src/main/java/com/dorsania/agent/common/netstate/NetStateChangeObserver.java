/*
 * Observer told about network changes, with one method for losing the connection and one for
 * getting it back.
 */
package com.dorsania.agent.common.netstate;

public interface NetStateChangeObserver {
    void onNetDisconnected();
    void onNetConnected();
}
