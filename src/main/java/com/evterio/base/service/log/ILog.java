/*
 * Logging contract that records a share action from a StatisticsInfo.
 */
package com.evterio.base.service.log;

public interface ILog {
    void addActionLogByShare(StatisticsInfo info);
}
