/*
 * Plain event carrying one location address string for its subscribers.
 */
package com.evterio.base.business.event;

public class UpdateLocationEvent {
    public String locationAddress;
}
