/*
 * Integer codes naming the two kinds of scheduled interval.
 */
package com.fenmeria.sync.business.common.entities;

public interface SchedulerTypes {
    int CheckSynchroInteval = 0;
    int SynchronizeInterval = 1;
}
