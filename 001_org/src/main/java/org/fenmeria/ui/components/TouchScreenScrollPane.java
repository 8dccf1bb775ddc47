package org.fenmeria.ui.components;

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
 * A utility class to make any scrollable Swing component compatible with touch
 * screens. It can be attached to scroll panes which represents a certain
 * scrollable Swing component (such as a JTextArea, a JList, a JPanel made
 * scrollable...). The scrolling given by this class is done by interpreting the
 * user drags by changing the view position, which is much better in touch
 * screens than the standard Java scroll bars. <b>Important note:</b> The
 * scrollable components (including the views given to JScrollPane) are changed!
 * - their auto-scroll functionality is disabled and JTable/JList will have a
 * different row heights.
 */
public class TouchScreenScrollPane {

    private final static HashMap<JScrollPane, ScrollHandler> panes = new HashMap<JScrollPane, ScrollHandler>();
    private static int rowHeight;

    /**
     * This class defines scroll handler which handles the scrolling of its
     * source JScrollPane when needed.
     */
    static final class ScrollHandler implements MouseListener, MouseMotionListener {
        // Variables :
		private Point pressPoint = null;
        private Point viewPosition = null;
        private ArrayList<MouseEvent> samples = new ArrayList<MouseEvent>();
        /**
         * Starts as an unstarted thread, so the first interrupt has no effect.
         */
        private Thread fling = new Thread();
        private final JScrollPane scrollPane;
        
        public ScrollHandler(JScrollPane scrollPane) {
            this.scrollPane = scrollPane;
        }
        
        public final void mouseDragged(MouseEvent me) {
            final JScrollPane scrollPane = this.scrollPane;
            JViewport viewport = scrollPane.getViewport();     
            
            // Covers a drag arriving before any press was seen.
            if (pressPoint == null) {
                pressPoint = me.getLocationOnScreen();
			}
            // Fix pour le que la poign√©e s'affiche
            if (scrollPane.getVerticalScrollBar() == null ||
				scrollPane.getVerticalScrollBar().isVisible() == false) {
                return;
			}

            //Scrolling
            if (me.getXOnScreen() < scrollPane.getLocationOnScreen().x +
				scrollPane.getVerticalScrollBar().getBounds().getMinX()) {
                // Offsets are measured from the press point and applied to the view position saved
                // at press. Pressing at y 400 and dragging to 350 adds 50 to the saved view y.
                // Drags over or right of the vertical scroll bar do not scroll here but are still
                // sampled.
                scrollBy(pressPoint.x - me.getXOnScreen(), 
					pressPoint.y - me.getYOnScreen(), viewport);
			}
            
            // Sampling
            synchronized (this.samples) {
                // Keeps at most six recent drag events. Only the oldest and newest are used for
                // the fling velocity.
                if (this.samples.size() > 5) {
                    this.samples.remove(0);
				}
                this.samples.add(me);
            }
        }
        
        public final synchronized void mouseMoved(MouseEvent me) {
        }
        
        public final synchronized void mouseClicked(MouseEvent me) {
        }
        
        public final synchronized void mousePressed(MouseEvent me) {
            JScrollPane scrollPane = this.scrollPane;
            JViewport viewport = scrollPane.getViewport();
            
            // Reset motion handler's samples
            pressPoint = me.getLocationOnScreen();
            viewPosition = viewport.getViewPosition();
            synchronized (this.samples) {
                this.samples.clear();
            }
            
            // Touching the pane stops a running fling.
            this.fling.interrupt();
        }
        
        public final synchronized void mouseReleased(MouseEvent me) {
			// Fix pour la poign√©e
            if (scrollPane.getVerticalScrollBar() == null ||
				scrollPane.getVerticalScrollBar().isVisible() == false) {
                return;
			}
            JViewport viewport = scrollPane.getViewport();
            
            if (this.samples.size() < 2 ){
                return;
			}
            
            // Determine velocity
            MouseEvent end, start;
            
            synchronized (this.samples) {
                end = this.samples.get(this.samples.size()-1);
                start = this.samples.get(0);
                this.samples.clear();
            }
            
            Dimension delta = new Dimension(start.getXOnScreen() - 
				end.getXOnScreen(), start.getYOnScreen() - end.getYOnScreen());
            long millisElapsed = end.getWhen() - start.getWhen();
            // Samples of one instant give no velocity, so there is no fling.
            if (millisElapsed == 0) {
                return;
            }
            // Velocity is in pixels per millisecond, with the same sign as scrollBy offsets. Start
            // y 500 and end y 440, sixty ms apart, give 1.0.
            Point2D.Float velocity = new Point2D.Float((float)delta.width/millisElapsed, 
            (float)delta.height/millisElapsed);
                                    
            this.fling.interrupt();
            this.fling = new FlingThread(velocity, viewport);
            this.fling.start();
        }
        
        public final synchronized void mouseEntered(MouseEvent me) {
        }

        public final synchronized void mouseExited(MouseEvent me) {
        }
        
        public final void scrollBy(int dx, int dy, JViewport viewport) {
            Point viewPos = this.viewPosition.getLocation();
            viewPos.translate(dx, dy);
            if (viewPos.x < 0) {
                viewPos.x = 0;
			}
            if (viewPos.y < 0) {
                viewPos.y = 0;
			}
            // The upper bound is applied after the lower one, so it wins when the view is smaller
            // than the viewport.
            if (viewPos.x + viewport.getWidth() > viewport.getViewSize().width) {
                viewPos.x = viewport.getViewSize().width - viewport.getWidth();
			}
            if (viewPos.y + viewport.getHeight() > viewport.getViewSize().height) {
                viewPos.y = viewport.getViewSize().height - viewport.getHeight();
			}
            viewport.setViewPosition(viewPos);
        }
        
        final class FlingThread extends Thread{
            private Point2D velocity;
            private final JViewport viewport;
            
            public FlingThread(Point2D velocity, JViewport viewport) {
                this.velocity = velocity;
                this.viewport = viewport;
            }
            
            private int speed = 20;
            
            private double carryX = 0;
            private double carryY = 0;
            
            public final void run() {
                try {
                    while (true) {
                        double scrollX = this.velocity.getX() * this.speed + this.carryX;
                        double scrollY = this.velocity.getY() * this.speed + this.carryY;
                        // Stops once movement in the positive direction is 0.005 px or less and
                        // any negative velocity has decayed to -0.005 px/ms or above.
                        if (scrollX <= 0.005 && scrollY <= 0.005 &&
							this.velocity.getX() >= -0.005 &&
							this.velocity.getY() >= -0.005) {
                            return;
                        }
						
                        // % keeps the sign and the int cast below truncates toward zero. So 17.6
                        // moves 17 pixels and carries 0.6 into the next step.
                        this.carryX = scrollX % 1;
                        this.carryY = scrollY % 1;
                        // The step runs on the event thread, as mousePressed does, and is skipped
                        // once a press has interrupted this fling.
                        SwingUtilities.invokeAndWait(() -> {
                            if (isInterrupted()) {
                                return;
                            }
                            // scrollBy offsets from viewPosition, so it is refreshed to the current
                            // view before each step. Otherwise every step would restart from the
                            // position saved at press.
                            TouchScreenScrollPane.ScrollHandler.this.viewPosition = this.viewport.getViewPosition();
                            // carryX/carryY are used here because scrollBy() will only accept integers
                            scrollBy((int)scrollX, (int)scrollY, this.viewport);
                        });
                        
                        // Each step divides the velocity by e^(20/150), about 1.14, so it loses
                        // roughly 12.5% per 20 ms step. A velocity of 1.0 px/ms gives steps of 20,
                        // then about 17.5, then about 15.3 pixels.
                        this.velocity.setLocation(this.velocity.getX()/Math.exp(speed/150.0),
                        (this.velocity.getY()/Math.exp(this.speed/150.0)));
                        
                        // An interrupt during this sleep ends the fling through the empty catch.
                        // mousePressed and the next release rely on this to stop it.
                        Thread.sleep(this.speed);
                    }
                }
                catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * This class shall not be instantiated.
     */
    private TouchScreenScrollPane() {
    }

    
    /**
     * Makes a scroll pane's view compatible with touch screens. All mouse
     * events are captured through a global AWT event listener and are forwarded
     * to the scroll pane's scroll handler.
     * 
     * @param scrollPane scroll pane for which to register the handler.
     */
    public static void install(JScrollPane scrollPane) {
        rowHeight = 48;
        // The listener is global. It receives mouse events of every component and forwards only
        // those inside a registered pane.
        AWTEventListener eventListener = new AWTEventListener() {
			// EventDispatchpour intercepter toutes les interactions avec l'√©cran tactile
            public final void eventDispatched(AWTEvent awte) {
                MouseEvent me = ((MouseEvent)awte);
                JScrollPane eventSource = findScrollPane(me.getComponent());
                
                ScrollHandler scrollHandler;
				
                if (eventSource != null) {
					// Synchronisation du Thread
                    synchronized (panes) {
                        if (!panes.containsKey(eventSource)) {
                            return;
						}
                        scrollHandler = panes.get(eventSource);
                    }
                }
                else {
                    return;
                }
                // These are MouseEvent IDs: 500 clicked, 501 pressed, 502 released, 503 moved, 504
                // entered, 505 exited, 506 dragged.
                if (500 == me.getID()) { scrollHandler.mouseClicked(me); }
                else if (501 == me.getID()) { scrollHandler.mousePressed(me); }
                else if (502 == me.getID()) { scrollHandler.mouseReleased(me); }
                else if (504 == me.getID()) { scrollHandler.mouseEntered(me); }
                else if (505 == me.getID()) { scrollHandler.mouseExited(me); }
                else if (506 == me.getID()) { scrollHandler.mouseDragged(me); }
                else if (503 == me.getID()) { scrollHandler.mouseMoved(me); }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(eventListener, AWTEvent.MOUSE_EVENT_MASK); 
        Toolkit.getDefaultToolkit().addAWTEventListener(eventListener, AWTEvent.MOUSE_MOTION_EVENT_MASK);  
        panes.put(scrollPane, new ScrollHandler(scrollPane));  
        
        Component viewportContent;
        // Table rows and list cells become 48 pixels high, and the view's font becomes 16 points
        // with its name and style kept.
        if ((viewportContent = scrollPane.getViewport().getView()) instanceof JTable) {
            JTable table;
            (table = (JTable)viewportContent).setRowHeight(rowHeight);
        }
        if (viewportContent instanceof JList) {
            JList list;
            (list = (JList)viewportContent).setFixedCellHeight(rowHeight);
        }
        if (viewportContent instanceof JComponent) {
            
            JComponent renderer = (JComponent)viewportContent;
            
            renderer.setAutoscrolls(false);
            
            Font font = renderer.getFont();  
            renderer.setFont(new Font(font.getFontName(), font.getStyle(), 16));
        }   
    }
    
    /**
     * Only the nearest enclosing JScrollPane counts. If it is not registered, the result is null
     * even when an outer pane is registered.
     */
    private static JScrollPane findScrollPane(Component source) {
        do {
            if (source instanceof JScrollPane) {
                synchronized (panes) {	
                    return (panes.containsKey((JScrollPane)source)) ? (JScrollPane)source : null;
                }
            }
        }
        while ((source = source.getParent()) != null);
        return null;
    }
}
