/*
 * Turns a scroll pane into a drag-to-scroll, fling-to-continue surface for touch input. install
 * registers an application-wide AWT mouse listener, stores a ScrollHandler for the pane in the
 * shared scrollHandlers map, and enlarges the rows and font of the pane's view. The listener
 * routes each mouse event to the handler of the nearest registered enclosing pane. A press records
 * the start point and stops any fling, drags move the view relative to that start, and a release
 * turns the last few drag events into a velocity that an InertiaThread plays out with decay.
 */
package com.fenmeria.print.editor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Modifies a JScrollPane so that it scrolls in a way that makes more 
 * sense to touch screen users.
 *
 */

public class TouchScreenScrollPane {
	/**
	 * Not instantiable; everything is used through static methods.
	 */
	private TouchScreenScrollPane() {
	}

	/**
	 * Each call resets the shared row height and adds another global listener plus a map entry, so
	 * it can be used for several panes.
	 */
	public static void install(JScrollPane scrollPane) {
		rowHeight = 48;
		installGlobalScrollBehavior(scrollPane);
		installUnderlyingViewFix(scrollPane);
	}
	
	
	private static int rowHeight;
	
	
	/**
	 * A JTable is also a JComponent, so a table gets both the 48-pixel rows and the 16-point font,
	 * which keeps the old font's name and style.
	 */
	private static void installUnderlyingViewFix(JScrollPane scrollPane){
		Component view = scrollPane.getViewport().getView();

		if(view instanceof JTable){
			JTable table = (JTable)view;
			table.setRowHeight(rowHeight);
		}
		if(view instanceof JList){
			JList list = (JList)view;
			list.setFixedCellHeight(rowHeight);
		}
		if(view instanceof JComponent){
			JComponent component = (JComponent) view;
			// Turns off Swing's automatic scrolling during drags, leaving scrolling of the view to
			// the handler.
			component.setAutoscrolls(false);
			
			Font f = component.getFont();
			Font newf = new Font(f.getFontName(), f.getStyle(), 16);
			component.setFont(newf);
		}
	}
	
	private static void installGlobalScrollBehavior(JScrollPane scrollPane){
		AWTEventListener scrollListener = new AWTEventListener(){
			// The cast holds because the listener is only registered for mouse and mouse-motion
			// events; events outside any registered pane are dropped.
			public final void eventDispatched(AWTEvent r){
				MouseEvent e = (MouseEvent) r;
				JScrollPane scrollPane;
				if((scrollPane = findScrollPane(e.getComponent())) != null){
					ScrollHandler scrollHandler;
					synchronized(scrollHandlers){
						if(!scrollHandlers.containsKey(scrollPane)){
							return;
						}
						
						scrollHandler = scrollHandlers.get(scrollPane);
					}
					
					if(MouseEvent.MOUSE_CLICKED == e.getID()){
						scrollHandler.mouseClicked(e);
						
					} else if(MouseEvent.MOUSE_PRESSED == e.getID()){
						scrollHandler.mousePressed(e);
						
					} else if(MouseEvent.MOUSE_RELEASED == e.getID()){
						scrollHandler.mouseReleased(e);
						
					} else if(MouseEvent.MOUSE_ENTERED == e.getID()){
						scrollHandler.mouseEntered(e);
						
					} else if(MouseEvent.MOUSE_EXITED == e.getID()){
						scrollHandler.mouseExited(e);
						
					} else if(MouseEvent.MOUSE_DRAGGED == e.getID()){
						scrollHandler.mouseDragged(e);
												
					} else if(MouseEvent.MOUSE_MOVED == e.getID()){
						scrollHandler.mouseMoved(e);
					}
				}
			}
		}; 
		Toolkit.getDefaultToolkit().addAWTEventListener(scrollListener, AWTEvent.MOUSE_EVENT_MASK);
		Toolkit.getDefaultToolkit().addAWTEventListener(scrollListener, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		scrollHandlers.put(scrollPane, new ScrollHandler(scrollPane));
	}
	
	
	/**
	 * Walks from the event's component up through its parents and stops at the first JScrollPane;
	 * if that pane is not registered the result is null, even when an outer registered pane
	 * exists.
	 */
	private static JScrollPane findScrollPane(Component c){
		do{
			if (c instanceof JScrollPane) {
				synchronized(scrollHandlers){
					return scrollHandlers.containsKey((JScrollPane)c) ? (JScrollPane)c : null; 
				}
			}
		} while((c = c.getParent()) != null);
		
		return null;
	}
	
	/**
	 * Shared by every installed pane; lookups and the containment check lock on the map itself.
	 */
	private static final HashMap<JScrollPane, ScrollHandler> scrollHandlers = new HashMap<JScrollPane, ScrollHandler>();
	final static class ScrollHandler implements MouseListener, MouseMotionListener {
		private Point lastPoint = null;
		private Point viewStart = null;
		private final JScrollPane scrollPane;
		
		public ScrollHandler(JScrollPane scrollPane){
			this.scrollPane = scrollPane;
		}
		
		/**
		 * Scrolls by the total distance from the press point rather than the last step, because
		 * scrollBy adds it to viewStart. Example: press at screen y 300 with the view at y 100,
		 * drag to y 250, so dy is 50 and the view moves to y 150. Only the vertical scrollbar's
		 * visibility gates it, for both axes.
		 */
		public final void mouseDragged(MouseEvent e) {
			JViewport viewPort = scrollPane.getViewport();
			
			if (lastPoint == null) lastPoint = e.getLocationOnScreen(); 
			if ((scrollPane.getVerticalScrollBar() != null) && scrollPane.getVerticalScrollBar().isVisible()) {
				scrollBy(lastPoint.x - e.getXOnScreen(), lastPoint.y - e.getYOnScreen(), viewPort);
				
				synchronized(recentEvents){
					// Removing before adding caps the buffer at six events, so the fling velocity
					// reflects only the end of the drag.
					if(recentEvents.size() > 5){
						recentEvents.remove(0);
					}
					recentEvents.add(e);
				}
			}
		}
		public final synchronized void mouseMoved(MouseEvent e) { /* Ignore */ }
		public final synchronized void mouseClicked(MouseEvent e) { /* Ignore */ }
		public final synchronized void mousePressed(MouseEvent e) {
			JViewport viewPort = scrollPane.getViewport();
			
			lastPoint = e.getLocationOnScreen(); 
			viewStart = viewPort.getViewPosition();
			synchronized(recentEvents) {
				recentEvents.clear();
			}
			inertiaThread.interrupt();
		}
		
		public final synchronized void mouseReleased(MouseEvent e) {
			if ((scrollPane.getVerticalScrollBar() != null) && scrollPane.getVerticalScrollBar().isVisible()) {
				JViewport viewPort = scrollPane.getViewport();
				// A tap or a single drag step leaves fewer than two events, so no fling starts.
				if(recentEvents.size() < 2){
					return;
				}
				
				MouseEvent last, first;
				synchronized(recentEvents){
					last = recentEvents.get(recentEvents.size() - 1);
					first = recentEvents.get(0);
					recentEvents.clear();
				}
				
				// Example: first event at y 400 and 1000 ms, last at y 280 and 1060 ms, giving 120
				// px over 60 ms, a velocity of 2 px per ms that moves the view position forward.
				Dimension dist = new Dimension(first.getXOnScreen() - last.getXOnScreen(), first.getYOnScreen() - last.getYOnScreen());
				long time = last.getWhen() - first.getWhen();
				// Drags of one instant give no velocity, so there is no fling.
				if (time == 0) {
					return;
				}
				Point2D.Float velocity = new Point2D.Float((float) dist.width / time, (float) dist.height / time);
				
				// Stops any running fling before the new one replaces it.
				inertiaThread.interrupt();
				inertiaThread = new InertiaThread(velocity, viewPort);
				inertiaThread.start();
			}
		}
		public final synchronized void mouseEntered(MouseEvent e) { /* Ignore */ }
		public final synchronized void mouseExited(MouseEvent e) { /* Ignore */ }
		

		/**
		 * Works on a copy of viewStart so the press origin stays fixed for later drags, then
		 * clamps the position between 0 and the view size minus the viewport size.
		 */
		public final void scrollBy(int dx, int dy, JViewport viewPort){
			Point p = viewStart.getLocation();
			p.translate(dx, dy);
			if(p.x < 0) p.x = 0;
			if(p.y < 0) p.y = 0;
			if(p.x + viewPort.getWidth() > viewPort.getViewSize().width) p.x = viewPort.getViewSize().width - viewPort.getWidth();
			if(p.y + viewPort.getHeight() > viewPort.getViewSize().height) p.y = viewPort.getViewSize().height - viewPort.getHeight();
			viewPort.setViewPosition(p);
		}
		
		final class InertiaThread extends Thread {
			/**
			 * Serves both as the sleep in milliseconds and as the velocity multiplier, so each
			 * step covers the distance travelled in that time: 2 px per ms gives 40 px.
			 */
			private final int stepScale = 20;
			
			private final Point2D velocity;
			private final JViewport viewPort;
			
			private double offsetX = 0.0, offsetY = 0.0;
			
			public InertiaThread(Point2D velocity, JViewport viewPort) {
				this.velocity = velocity;
				this.viewPort = viewPort;
			}
			
			public final void run(){
				try {
					while(true){
						double dx = velocity.getX() * stepScale + offsetX;
						double dy = velocity.getY() * stepScale + offsetY;
						// Stop once the remaining movement is negligible in both directions
						if(dx <= 0.005 && dy <= 0.005 && velocity.getX() >= -0.005 && velocity.getY() >= -0.005){
							return;
						}
						// The fractional part carries over so slow speeds still add up to whole
						// pixels: dy 2.6 scrolls 2 and carries 0.6. Java's remainder keeps the
						// sign, so -2.6 scrolls -2 and carries -0.6, matching the int truncation.
						offsetX = dx % 1.0;
						offsetY = dy % 1.0;
						// The step runs on the event thread, as mousePressed does, and is skipped
						// once a press has interrupted this fling.
						SwingUtilities.invokeAndWait(() -> {
							if (isInterrupted()) {
								return;
							}
							// Resets the origin to the current position so scrollBy moves relative
							// to where the previous step ended.
							viewStart = viewPort.getViewPosition();
							scrollBy((int) dx, (int) dy, viewPort);
						});
						
						// Each step divides the velocity by e^(2/15), about 1.14, so 2 px per ms
						// becomes about 1.75.
						double exp = 2.0 / 15.0;
						velocity.setLocation(velocity.getX() / Math.exp(exp), velocity.getY() / Math.exp(exp));
						
						Thread.sleep(stepScale);
					}
				} catch(Exception e){
					return;
				}
			}
		}
		
		private final ArrayList<MouseEvent> recentEvents = new ArrayList<MouseEvent>();
		/**
		 * Starts as a never-started thread so the first press or release has something to
		 * interrupt.
		 */
		private Thread inertiaThread = new Thread();
	}
}
