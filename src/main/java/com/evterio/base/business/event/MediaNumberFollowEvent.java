/*
 * Plain event carrying a follow flag as a string, not a boolean.
 */
package com.evterio.base.business.event;

public class MediaNumberFollowEvent {
    public String isFollow;
}
