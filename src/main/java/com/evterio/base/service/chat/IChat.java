/*
 * Chat service contract with one call that logs the user out.
 */
package com.evterio.base.service.chat;

public interface IChat {
    void loginOut();
}
