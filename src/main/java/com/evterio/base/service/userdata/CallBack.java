/*
 * Receives whether the current user may speak.
 */
package com.evterio.base.service.userdata;

public interface CallBack {
    void status(boolean canSpeak);
}
