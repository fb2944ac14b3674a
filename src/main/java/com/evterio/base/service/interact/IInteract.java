/*
 * Counting contract; the callback reports success and the resulting count.
 */
package com.evterio.base.service.interact;

public interface IInteract {
    void addOneCount(SupportInfo info, int count, CountCallback callback);

    interface CountCallback {
        void onResult(boolean success, int count);
    }
}
