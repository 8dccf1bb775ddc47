package com.fenmeria.print;

import java.util.EventListener;

/**
 * Receives selection changes; the new selection is read from the source panel.
 */
public interface DrawingSelectionListener  extends EventListener{
    
    /**
     * Captures the DrawingSelectionEvent once an UCShape was select.
     * @param e DrawingSelectionEvent generated when an UCShape was selected.
     */
    void valueChanged(DrawingSelectionEvent e);
    
}
