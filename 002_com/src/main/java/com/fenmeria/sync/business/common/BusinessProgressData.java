/*
 * Progress payload made of a message, a ProgressEventType and a highlight flag. Each constructor
 * fills the fields through the setters. If no type is given, the type becomes DEFAULT. If no
 * message is given, the message becomes an empty string. The highlight flag stays false unless the
 * four-argument constructor or setHighlighted sets it.
 */
package com.fenmeria.sync.business.common;

import com.fenmeria.sync.business.common.events.ProgressEventType;

public class BusinessProgressData {
    protected String message;
    protected ProgressEventType type;
    /**
     * Defaults to false, and only the four-argument constructor or the setter changes it.
     */
    protected boolean highlighted=false;

    public BusinessProgressData(String message) {
        setMessage(message);
        setType(ProgressEventType.DEFAULT);
    }

    public BusinessProgressData(ProgressEventType type) {
        // Stores an empty string rather than null, so readers of a type-only event still get a
        // non-null message.
        setMessage("");
        setType(type);
    }

    public BusinessProgressData(String message, ProgressEventType type) {
        setMessage(message);
        setType(type);
    }

    public BusinessProgressData(String message, ProgressEventType type, boolean highlighted) {
        setMessage(message);
        setType(type);
        setHighlighted(highlighted);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ProgressEventType getType() {
        return type;
    }

    public void setType(ProgressEventType type) {
        this.type = type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
