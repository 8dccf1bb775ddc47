package org.fenmeria.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Dark panel with a fixed preferred size and a rounded etched border. The image in bgImage comes
 * from imgPath.
 */
public class TicketButton extends JPanel {

    // Properties : 
    private int id;
    private Image bgImage = null;
    private String imgPath;

    /**
     * @param enabled
     * @inheritDoc
     */
    @Override
    public void setEnabled(boolean enabled) {
        enable(enabled);
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the bgImage
     */
    public Image getBgImage() {
        return bgImage;
    }

    /**
     * @param bgImage the bgImage to set
     */
    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * @return the imgPath
     */
    public String getImgPath() {
        return imgPath;
    }

    /**
     * @param imgPath the imgPath to set
     */
    public void setImgPath(String imgPath) {
        try (InputStream in = getClass().getResourceAsStream(imgPath)) {
            // The path is resolved as a classpath resource relative to this class. On IOException
            // or a missing resource the old image is kept and the path is still stored.
            if (in != null) {
                setBgImage(ImageIO.read(in));
            }
        } catch (IOException ex) {
            Logger.getLogger(TicketButton.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.imgPath = imgPath;
    }

    // Constructeur de base :
    public TicketButton() {
        this.id = 0;
        // Style du composant :
        final TicketButton ticketButton = this;
        final GroupLayout groupLayout;
        ticketButton.setBackground(new Color(47, 47, 47));
        // An explicit preferred size takes precedence over the 127 by 48 preferred gaps of the
        // layout set below.
        ticketButton.setPreferredSize(new Dimension(150, 64));
        ticketButton.setLayout(groupLayout = new GroupLayout(ticketButton));
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 127, 32767));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 48, 32767));

        final LineEtchedBorder border = new LineEtchedBorder(new Color(64, 64, 64), 2, true);
        border.arc = 11;

        ticketButton.setBorder(border);
    }

    /**
     * Expects c to carry a LineEtchedBorder. Any other border makes the cast below throw
     * ClassCastException.
     */
    public void paint(Graphics g, JComponent c) {

        // Graphics that are not Graphics2D are left untouched.
        if (!(g instanceof Graphics2D)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        // Saved so the caller's color is restored at the end.
        Color color = g2.getColor();
        // Paint
        int width = getWidth();
        int height = getHeight();
        if (c.getParent() != null) {
            Color bg = c.getParent().getBackground();
            g2.setColor(bg);
        } else {
            g2.setColor(this.getBackground());
        }
        // Outlines the full bounds in the parent's background, or in this panel's own when there
        // is no parent.
        g2.drawRect(0, 0, width, height);

        g2.setColor(this.getBackground());
        LineEtchedBorder b = (LineEtchedBorder) c.getBorder();
        g2.drawRoundRect(0, 0, width, height,
                b.realArc, b.realArc);

        b.paintBorder(c, g, 0, 0, width, height);

        g2.setColor(color);
    }
}
