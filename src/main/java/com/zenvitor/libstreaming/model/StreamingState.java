/*
 * The six states of a push connection, including an I/O error state.
 */
package com.zenvitor.libstreaming.model;

public enum StreamingState {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    IOERROR,
    STOPPED
}
