/*
 * A mutable progress notification carrying a message, a type and a highlight flag. The
 * constructors pass their arguments through the public setters, so any subclass overriding a
 * setter also changes how construction stores values. Fields are protected so that subclasses can
 * read and change them directly.
 */
package com.fenmeria.sync.business.common.events;

/**
 * Represents a progress event.
 */
public class ProgressEvent {
    protected String message;
    /**
     * Until a constructor or setter changes them, type stays DEFAULT and highlighted stays false,
     * as with the one-argument constructor.
     */
    protected ProgressEventType type = ProgressEventType.DEFAULT;
    protected boolean highlighted = false;

    public ProgressEvent(String message) {
        setMessage(message);
    }

    public ProgressEvent(String message, ProgressEventType type) {
        setMessage(message);
        setType(type);
    }

    public ProgressEvent(String message, ProgressEventType type, boolean highlighted) {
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
