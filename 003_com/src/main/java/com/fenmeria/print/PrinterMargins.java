/*
 * Holds five integer margins for a printed page in plain mutable fields with getters and setters
 * and no range checks; Renderer's trimAndRotate reads the left margin as a pixel column when
 * trimming a page.
 */
package com.fenmeria.print;

public class PrinterMargins
{      
    private int left;
    private int topLegal;
    private int top;
    private int right;
    private int bottom;
    
    /**
     * Parameters come in the order top, left, bottom, right, not field order; topLegal stays at
     * its default of 0.
     */
    public PrinterMargins(int top, int left, int bottom, int right)
    {
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
    }
    
    /**
     * Same as the four-argument form but takes topLegal first.
     */
    public PrinterMargins(int topLegal, int top, int left, int bottom, int right)
    {
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
        this.topLegal = topLegal;
    }
    
    /**
     * All four margins and topLegal end up 0.
     */
    public PrinterMargins()
    {
        this(0,0,0,0);
    }
      
    public int getLeft()
    {
        return left;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public int getTopLegal() {
        return topLegal;
    }

    public void setTopLegal(int topLegal) {
        this.topLegal = topLegal;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getRight()
    {
        return right;
    }

    public void setRight(int right)
    {
        this.right = right;
    }
    
    public int getBottom()
    {
        return bottom;
    }

    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }


}
