/*
 * Event listener told about drawing selection changes and each drawn shape.
 */
package com.fenmeria.print;

import java.util.EventListener;

public interface DrawListener extends EventListener {
	 
  public void valueChanged(DrawingSelectionEvent event);
  
  public void shapeDrawn(UCShape shape);

}
