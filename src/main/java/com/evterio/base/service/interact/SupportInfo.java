/*
 * Public fields describing the item passed to IInteract.addOneCount.
 */
package com.evterio.base.service.interact;

public class SupportInfo {
    public String id;
    public String name;
    public String type;
    public String countType;
    public String sid;
    public int ACTION;
}
