/*
 * A horizontal line shape for a print template. draw strokes from (x, y) to (x + width, y) with a
 * BasicStroke of the border width, and toXml writes the geometry, color and border.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class UCLine extends UCShape
{
    protected int border;
    
    protected int x2, y2;

    public UCLine(int xx, int yy, int w, int h, int b, Color c)
    {
        super(xx, yy, w, h, c, false);
        border = b;
    }

    /**
     * Copies position, size, color and border from another line.
     */
    public UCLine(UCLine cr)
    {
        super(cr.x, cr.y, cr.width, cr.height, cr.color, false);
        border = cr.border;
    }

    @Override
    public String toXml()
    {
        String s = "<UCShape type=\"UCLine\">";
        //Posicion y dimensiones
        s += "<x>" + x + "</x>";
        s += "<y>" + y + "</y>";
        s += "<w>" + width + "</w>";
        s += "<h>" + height + "</h>";
        //Color
        s += "<col>" + color.getRGB() + "</col>";
        //Borde
        s += "<border>" + border + "</border>";

        s += "</UCShape>";
        return s;
    }

    @Override
    public void draw(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        BasicStroke bs = new BasicStroke(border);
        g2.setStroke(bs);
        g.setColor(color);
        // Only width is used here; height is stored and serialized but does not tilt the line.
        g2.drawLine(x, y, x + width, y);
    }

    @Override
    public String getName()
    {
        return "UCLine";
    }

    public int getBorder()
    {
        return border;
    }

    public void setBorder(int border)
    {
        this.border = border;
    }

}
