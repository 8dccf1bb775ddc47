/*
 * Stand-in for the maker's shared library com.evbebex (not available): the property sheet of the
 * template editor, an accordion of titled bars.
 */
package com.evbebex.swingplus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

/**
 * A column of bars, each a title button over a panel. One bar at a time is open: its panel
 * shows. Bars are found by title (hide/show) or by the order they were added in (open).
 */
public class PropsPanel extends JPanel {

    private final JPanel column = new JPanel();
    private final List<JPanel> bars = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<JComponent> panels = new ArrayList<>();

    public PropsPanel() {
        super(new BorderLayout());
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        JPanel top = new WidthOfView();
        top.add(column, BorderLayout.NORTH);
        add(new JScrollPane(top), BorderLayout.CENTER);
    }

    /**
     * The bars take the width of the sheet, however wide a panel asks to be; only the height
     * scrolls.
     */
    private static final class WidthOfView extends JPanel implements Scrollable {

        WidthOfView() {
            super(new BorderLayout());
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
            return 16;
        }

        public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
            return visible.height;
        }

        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        public boolean getScrollableTracksViewportHeight() {
            return false;
        }
    }

    /**
     * Adds a closed bar at the end; pressing its title opens it.
     */
    public void addBar(String title, JComponent panel) {
        JPanel bar = new JPanel(new BorderLayout());
        JButton header = new JButton(title);
        int index = bars.size();
        header.addActionListener(e -> setVisibleBar(index));
        bar.add(header, BorderLayout.NORTH);
        bar.add(panel, BorderLayout.CENTER);
        panel.setVisible(false);
        bars.add(bar);
        titles.add(title);
        panels.add(panel);
        column.add(bar);
        revalidate();
    }

    /**
     * Hides every bar with this title.
     */
    public void hideBar(String title) {
        setBarVisible(title, false);
    }

    /**
     * Shows again every bar with this title.
     */
    public void showBar(String title) {
        setBarVisible(title, true);
    }

    private void setBarVisible(String title, boolean visible) {
        for (int i = 0; i < bars.size(); i++) {
            if (titles.get(i).equals(title)) {
                bars.get(i).setVisible(visible);
            }
        }
        revalidate();
        repaint();
    }

    /**
     * Opens the bar at this index (in the order of addBar) and closes the others.
     */
    public void setVisibleBar(int index) {
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).setVisible(i == index);
        }
        revalidate();
        repaint();
    }
}
