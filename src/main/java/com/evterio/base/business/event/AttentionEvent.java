/*
 * Plain event carrying a status string and the user id it concerns.
 */
package com.evterio.base.business.event;

public class AttentionEvent {
    public String status;
    public String userId;
}
