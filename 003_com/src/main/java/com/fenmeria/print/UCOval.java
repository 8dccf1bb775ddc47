/*
 * Oval shape with a stroke width: it draws an outline when solid is true and a filled oval when
 * solid is false, and it serializes its fields as XML. The second constructor copies another oval.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class UCOval extends UCShape {

    protected int border;

    public UCOval(int x, int y, int w, int h, int border, Color color, boolean solid) {
        super(x, y, w, h, color, solid);
        this.border = border;
    }

    public UCOval(UCOval or) {
        super(or.x, or.y, or.width, or.height, or.color, or.solid);
        this.border = or.border;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    @Override
    public void draw(Graphics g) {
        g.setColor(getColor());
        // A negative size flips the origin and is stored back, so x 50 with width -20 becomes x 30
        // with width 20, and later toXml calls write the normalized values.
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(new BasicStroke(border));
        if (solid) {
            g2d.drawOval(x, y, width, height);
        } else {
            g.fillOval(x, y, width, height);
        }
    }

    @Override
    public String toXml() {
        String str = "<UCShape type=\"UCOval\">";
        str += "<x>" + x + "</x>";
        str += "<y>" + y + "</y>";
        str += "<w>" + width + "</w>";
        str += "<h>" + height + "</h>";
        // The color is written as the packed ARGB int from getRGB.
        str += "<col>" + color.getRGB() + "</col>";
        str += "<solid>" + solid + "</solid>";
        str += "<border>" + border + "</border>";
        str += "</UCShape>";
        return str;
    }

    @Override
    public String getName() {
        return "UCOval";
    }
}
