/*
 * Gives the combo box's popup list a fixed row height. The renderer installed in the constructor
 * reads itemHeight each time a cell is drawn, and when it is positive it keeps the default cell's
 * preferred width but replaces its height.
 */
package org.fenmeria.ui.components;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box for touch screens: the rows of its list are as tall as setItemHeight says.
 */
public class DroidComboBox<E> extends JComboBox<E> {

    /**
     * -1 marks the height as unset; zero or any negative value leaves rows at the default
     * renderer's height.
     */
    private int itemHeight = -1;

    public DroidComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (itemHeight > 0) {
                    c.setPreferredSize(new Dimension(c.getPreferredSize().width, itemHeight));
                }
                return c;
            }
        });
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
