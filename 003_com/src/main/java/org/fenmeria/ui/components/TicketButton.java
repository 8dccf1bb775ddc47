/*
 * A Swing panel styled as a rounded dark button, with a numeric id and an optional background
 * image loaded from the classpath. The constructor sets the colors, a preferred size of 150x64, an
 * empty stretchable GroupLayout and a LineEtchedBorder. paint(Graphics, JComponent) draws outlines
 * and then has that border paint itself onto the given component.
 */
package org.fenmeria.ui.components;

import com.fenmeria.print.editor.TemplateEditor;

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
import javax.swing.JComponent;
import javax.swing.JPanel;

public class TicketButton extends JPanel {

    private int id;
    private Image bgImage = null;
    private String imgPath;

    @Override
    public void setEnabled(boolean enable) {
         // Routes through Component.enable(boolean) instead of calling super.setEnabled.
         enable(enable);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        // Loading mirrors BackgroundPanel.setImgPath. A missing resource is caught and logged only
        // when TemplateEditor.isRunInPc is false, and imgPath is stored even when loading fails.
        try (InputStream in = getClass().getResourceAsStream(imgPath)) {
            if (in == null)
                throw new IOException("Resource not found: " + imgPath);
            setBgImage(ImageIO.read(in));
        } catch (IOException ex) {
            if (!TemplateEditor.isRunInPc)
                Logger.getLogger(TicketButton.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.imgPath = imgPath;
    }

    public TicketButton() {
        this.id = 0;

        setBackground(new Color(0x2f, 0x2f, 0x2f));

        setPreferredSize(new Dimension(150, 64));
        
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(this);
        this.setLayout(jPanel1Layout);
        // The gaps have a minimum of 0, preferred sizes of 127 and 48, and a maximum of
        // Short.MAX_VALUE, so the empty layout lets the panel grow freely.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 127, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        LineEtchedBorder leb = new LineEtchedBorder(new Color(0x40, 0x40, 0x40), 2, true);
        leb.arc = 11;
        setBorder(leb);

    }


    /**
     * This is not an override of paint(Graphics). Callers must pass a component whose border is a
     * LineEtchedBorder, or the cast below throws ClassCastException. Sizes come from this panel,
     * while the border is painted for tb.
     */
    public void paint(Graphics g, JComponent tb) {

        if (g instanceof Graphics2D) {
 
            Graphics2D g2d = (Graphics2D) g;

            Color defaultColor = g2d.getColor();
 
            int buttonWidth = this.getWidth();
            int buttonHeight = this.getHeight();

            Color backColor;
            if (tb.getParent() != null)
                backColor = tb.getParent().getBackground();
            else
                backColor = this.getBackground();
                
            g2d.setColor(backColor);
            g2d.drawRect(0, 0, buttonWidth, buttonHeight);

            g2d.setColor(getBackground());
            
            LineEtchedBorder leb = (LineEtchedBorder)tb.getBorder();

            // The arc is read from the border's realArc rather than from the arc of 11 set in the
            // constructor.
            int arcSize = leb.realArc;
            
            g2d.drawRoundRect(0, 0, buttonWidth, buttonHeight, arcSize, arcSize);

            leb.paintBorder(tb, g, 0, 0, buttonWidth, buttonHeight);
            
            g2d.setColor(defaultColor);
 
        }
    }

}
