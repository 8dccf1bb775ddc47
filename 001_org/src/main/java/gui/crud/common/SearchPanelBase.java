/*
 * Builds a framed container for search controls: a BorderLayout panel whose center holds the
 * controls pane and whose four edges hold empty, non-opaque spacer panels. The spacers give a
 * 20-pixel margin on each side, and the controls pane adds its own 20-pixel empty border inside
 * that. Callers reach the center area only through getInnerPane and place their controls there.
 */
package gui.crud.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class SearchPanelBase extends JPanel {
    /**
     * Center area returned by getInnerPane; the spacer fields below are used only inside the
     * constructor to pad its edges.
     */
    private JPanel controlsPane;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;

    public SearchPanelBase() {
        this.controlsPane = new JPanel();
        this.jPanel2 = new JPanel();
        this.jPanel3 = new JPanel();
        this.jPanel4 = new JPanel();
        this.jPanel5 = new JPanel();

        // The end of the constructor replaces this black background with a fully transparent one,
        // so black is not in effect once construction finishes.
        this.setBackground(new Color(0, 0, 0));
        this.setLayout(new BorderLayout());
        this.controlsPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        GroupLayout controlsPaneLayout = new GroupLayout(this.controlsPane);
        this.controlsPane.setLayout(controlsPaneLayout);
        // With no components, the GroupLayout sizes the pane from these gaps alone: minimum 0,
        // preferred 760 by 425, maximum unbounded, so the center can stretch with the panel.
        controlsPaneLayout.setHorizontalGroup(
            controlsPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 760, Short.MAX_VALUE)
        );
        controlsPaneLayout.setVerticalGroup(
            controlsPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 425, Short.MAX_VALUE)
        );

        this.add(this.controlsPane, BorderLayout.CENTER);

        this.jPanel2.setOpaque(false);
        // BorderLayout uses only the height of a PAGE_START component, so 20 sets the top margin,
        // while the 840 width is stretched or shrunk to the panel width.
        this.jPanel2.setPreferredSize(new Dimension(840, 20));
        // Clicking the spacer does not move focus onto it.
        this.jPanel2.setRequestFocusEnabled(false);

        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 840, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 20, Short.MAX_VALUE)
        );

        this.add(this.jPanel2, BorderLayout.PAGE_START);

        this.jPanel3.setOpaque(false);
        this.jPanel3.setPreferredSize(new Dimension(840, 20));
        this.jPanel3.setRequestFocusEnabled(false);

        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 840, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 20, Short.MAX_VALUE)
        );

        this.add(this.jPanel3, BorderLayout.PAGE_END);

        this.jPanel4.setOpaque(false);
        // For LINE_END and LINE_START only the 20-pixel width counts, and this explicit preferred
        // size takes precedence over the 465 gap in the layout below.
        this.jPanel4.setPreferredSize(new Dimension(20, 441));

        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 20, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 465, Short.MAX_VALUE)
        );

        this.add(this.jPanel4, BorderLayout.LINE_END);

        this.jPanel5.setOpaque(false);
        this.jPanel5.setPreferredSize(new Dimension(20, 441));

        GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 20, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 465, Short.MAX_VALUE)
        );

        this.add(this.jPanel5, BorderLayout.LINE_START);

        // Alpha 0 makes the background color fully transparent; this final call is the setting
        // that stays in effect.
        this.setBackground(new Color(0, 0, 0, 0));
    }
    
    /**
     * Returns the center pane, which lies inside both the spacer margins and its own empty border.
     */
    public Container getInnerPane(){
        return this.controlsPane;
    }
}
