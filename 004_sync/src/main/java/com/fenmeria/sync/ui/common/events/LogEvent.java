package com.fenmeria.sync.ui.common.events;

import com.fenmeria.sync.ui.common.entities.LogType;

/**
 * Enviado para agregar una línea al panel de log.
 */
public class LogEvent {

    private final String message;
    private final LogType type;
    /**
     * True when the line is shown with the highlighted layout.
     */
    private final boolean highlighted;

    public LogEvent(String message, LogType type, boolean highlighted) {
        this.message = message;
        this.type = type;
        this.highlighted = highlighted;
    }

    public String getMessage() {
        return message;
    }

    public LogType getType() {
        return type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
