package com.fenmeria.sync.services.common;

/**
 * A database connection could not be opened. Not an SQLException, so callers can catch both apart.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
