package com.evterio.base.business.event;

public class AddLikeEvent {
    /** 1 when a like was added, 0 when it was taken back. */
    public int add;
}
