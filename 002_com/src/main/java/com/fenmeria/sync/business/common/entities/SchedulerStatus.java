/*
 * Integer flags for whether a scheduler is on (1) or off (0).
 */
package com.fenmeria.sync.business.common.entities;

public interface SchedulerStatus {
    int Enabled = 1;
    int Disabled = 0;
}
