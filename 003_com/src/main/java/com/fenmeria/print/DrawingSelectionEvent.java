package com.fenmeria.print;

import java.util.EventObject;

/**
 * Fired by DrawingPanel whenever the selection changes, including to no selection.
 */
public class DrawingSelectionEvent extends EventObject{

    /**
     * Creates a new DrawingSelectionEvent
     * @param source Reference to EventListener.
     */
    public DrawingSelectionEvent(Object source) {
        super(source);
    }

}
