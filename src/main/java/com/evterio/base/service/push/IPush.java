/*
 * Push service contract with a single init() call.
 */
package com.evterio.base.service.push;

public interface IPush {
    void init();
}
