package com.fenmeria.sync.business.common.events;

/**
 * Represents the progress event types.
 */
public enum ProgressEventType {
    /**
     * DEFAULT is the type a ProgressEvent keeps when none is supplied.
     */
    DEFAULT,
    FAILURE,
    SUCCESS,
    STATUS
}
