package org.fenmeria.ui.components;

import static org.fenmeria.SwingDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

/**
 * Touch scrolling of the back office's and the editor's lists: drags given to a list of a window
 * placed away from the screen's left edge.
 */
class TouchScreenScrollPaneTest {

    /** A shown window at x 300 with a 300 x 300 pane over a list of a hundred rows, installed by the given copy. */
    private static JList<String> list(Consumer<JScrollPane> install) {
        String[] rows = new String[100];
        java.util.Arrays.fill(rows, "row");
        JList<String> list = new JList<>(rows);
        JScrollPane pane = new JScrollPane(list);
        install.accept(pane);
        JFrame frame = new JFrame();
        frame.add(pane);
        frame.setBounds(300, 50, 300, 300);
        frame.setVisible(true);
        return list;
    }

    /** A mouse event of the list at its point (x, y), at the given time. */
    private static void send(JList<String> list, int id, long when, int x, int y) {
        Point screen = list.getLocationOnScreen();
        list.dispatchEvent(new MouseEvent(list, id, when, MouseEvent.BUTTON1_DOWN_MASK, x, y,
                screen.x + x, screen.y + y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void aDragInAWindowAwayFromTheLeftEdgeScrollsTheView() throws Exception {
        onEdt(() -> {
            JList<String> list = list(TouchScreenScrollPane::install);
            send(list, MouseEvent.MOUSE_PRESSED, 1000, 50, 200);
            send(list, MouseEvent.MOUSE_DRAGGED, 1000, 50, 100);
            assertNotEquals(0, ((javax.swing.JViewport) list.getParent()).getViewPosition().y);
            send(list, MouseEvent.MOUSE_PRESSED, 1000, 50, 100);
            javax.swing.SwingUtilities.getWindowAncestor(list).dispose();
        });
    }

    @Test
    void dragsOfOneInstantStartNoFlingThatNeverEnds() throws Exception {
        for (Consumer<JScrollPane> install : java.util.List.<Consumer<JScrollPane>>of(TouchScreenScrollPane::install,
                com.fenmeria.print.editor.TouchScreenScrollPane::install)) {
            JList<String>[] list = new JList[1];
            onEdt(() -> {
                list[0] = list(install);
                send(list[0], MouseEvent.MOUSE_PRESSED, 1000, 50, 250);
                send(list[0], MouseEvent.MOUSE_DRAGGED, 1000, 50, 240);
                send(list[0], MouseEvent.MOUSE_DRAGGED, 1000, 50, 230);
                send(list[0], MouseEvent.MOUSE_RELEASED, 1000, 50, 230);
            });
            Thread.sleep(500);
            boolean flinging = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getClass().getName().endsWith("FlingThread") || t.getClass().getName().endsWith("InertiaThread"));
            // A press ends the fling, if one runs.
            onEdt(() -> {
                send(list[0], MouseEvent.MOUSE_PRESSED, 2000, 50, 230);
                javax.swing.SwingUtilities.getWindowAncestor(list[0]).dispose();
            });
            assertFalse(flinging);
        }
    }
}
