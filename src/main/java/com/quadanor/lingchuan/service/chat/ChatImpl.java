/*
 * Chat service whose only state is a public login flag, which loginOut() clears.
 */
package com.quadanor.lingchuan.service.chat;

import com.evterio.base.service.chat.IChat;

public class ChatImpl implements IChat {
    public boolean logined;

    @Override
    public void loginOut() {
        logined = false;
    }
}
