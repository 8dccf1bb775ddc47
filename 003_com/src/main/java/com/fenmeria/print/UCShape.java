package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Base of every shape of a template: its bounds, colour and fill flag, the selection state used
 * by the editor, and the XML each subclass writes for itself.
 */
public abstract class UCShape {

    /**
     * Extra pixels around thin shapes (lines) so that they can be hit with the pointer.
     */
    private static final int HIT_TOLERANCE = 4;

    protected int x, y, width, height;
    protected Color color;
    protected boolean solid;

    private boolean selected = false;

    public UCShape(int x, int y, int w, int h, Color c, boolean solid) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.color = c;
        this.solid = solid;
    }

    public UCShape(UCShape other) {
        this(other.x, other.y, other.width, other.height, other.color, other.solid);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isSolid() {
        return solid;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True when the point lies inside the bounds, taken with positive width and height. A bound
     * thinner than twice the tolerance (a line) is widened by the tolerance on both sides.
     */
    public boolean hasXY(int px, int py) {
        int left = Math.min(x, x + width);
        int right = Math.max(x, x + width);
        int top = Math.min(y, y + height);
        int bottom = Math.max(y, y + height);
        if (right - left < 2 * HIT_TOLERANCE) {
            left -= HIT_TOLERANCE;
            right += HIT_TOLERANCE;
        }
        if (bottom - top < 2 * HIT_TOLERANCE) {
            top -= HIT_TOLERANCE;
            bottom += HIT_TOLERANCE;
        }
        return px >= left && px <= right && py >= top && py <= bottom;
    }

    /**
     * Moves the shape so that its centre lies on the pointer.
     */
    public void drag(int px, int py) {
        setX(px - width / 2);
        setY(py - height / 2);
    }

    /**
     * Marks the selected shape with a dashed frame around its bounds.
     */
    public void highlight(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.BLUE);
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] { 4 }, 0.0f));
        g2.drawRect(Math.min(x, x + width) - 2, Math.min(y, y + height) - 2, Math.abs(width) + 4, Math.abs(height) + 4);
    }

    /**
     * Drawing while the shape is being laid out in the editor; the same as draw unless a shape
     * shows more.
     */
    public void preview(Graphics g) {
        draw(g);
    }

    public abstract void draw(Graphics g);

    public abstract String toXml();

    /**
     * The shape's kind, the same word as the type attribute its toXml writes.
     */
    public abstract String getName();
}
