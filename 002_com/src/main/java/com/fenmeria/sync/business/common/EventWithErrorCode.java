/*
 * Abstract base that holds an integer error code, fixed once at construction.
 */
package com.fenmeria.sync.business.common;

public abstract class EventWithErrorCode {
    private final int errorCode;

    public EventWithErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
