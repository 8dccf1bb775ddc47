/*
 * A rectangle shape, with optional rounded corners, that draws itself into a Graphics and writes
 * itself as a UCShape XML element. The first constructor sets both corner arcs to zero. The other
 * two store their absolute values. draw picks a rounded or a plain rectangle by whether the two
 * arcs add up to more than zero, and toXml writes the same fields back out.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

// ------------------------------------------------------------------------------------
public class UCRect extends UCShape // rectangle with rounded corners, specified in points
{
  protected int border; // border thickness in points
  protected int rw; // width of corner arcs in points
  protected int rh; // height of corner arcs in points
  
  public UCRect(int x1, int y1, int x2, int y2, int aBorder, Color c, boolean bSolid) { 
              super(x1,y1,x2,y2, c, bSolid); border=aBorder; rw=0; rh=0; 
            } 

  public UCRect(int x1, int y1, int x2, int y2, int aBorder, Color c, boolean bSolid, int aRw, int aRh) 
                {super(x1,y1,x2,y2, c, bSolid); border=aBorder; rw=Math.abs(aRw); rh=Math.abs(aRh); } 
  
  /**
   * Position, size, colour and solid flag come through the getters of the source shape, then its
   * border and arcs are copied.
   */
  public UCRect(final UCRect e) {super(e.getX(), e.getY(), e.getWidth(), e.getHeight(), e.getColor(), e.isSolid());
                            border = e.border; rw = Math.abs(e.rw); rh = Math.abs(e.rh); } 
  public int getBorder() { return border; } 

  public void setBorder(int b) { border = b; } 
  public void draw(Graphics g) {
     g.setColor(getColor());
     // A negative extent becomes positive by moving the origin, e.g. x=50, width=-20 gives x=30,
     // width=20. The fields change in place, so the shape stays normalised after the first draw.
     if (width < 0) { x+=width; width = -width; }
     if (height < 0) { y+=height; height = -height; }
     Graphics2D g2 = (Graphics2D) g;
     g2.setStroke(new BasicStroke(border));
     // When solid is true only the outline is stroked at the border width. Otherwise the area is
     // filled in the shape colour and then outlined in Config.BLACK with the same stroke.
     if (solid) {
       if (rw + rh > 0) g2.drawRoundRect(x, y, width, height, rw, rh);
       else g2.drawRect(x, y, width, height);
     }
     else {
       if (rw + rh > 0) 
       {
         g.fillRoundRect(x, y, width, height, rw, rh);
         g.setColor(Config.BLACK);
         g2.drawRoundRect(x, y, width, height, rw, rh);
       }
       else
       {
         g.fillRect(x, y, width, height);
         g.setColor(Config.BLACK);
         g2.drawRect(x, y, width, height);
       }
     }
   } // --------------------------------------------------------------------------------  
  /**
   * Colour is written as the signed getRGB integer, and the origin and size are the normalised
   * ones if draw has already run.
   */
  public String toXml() { 
    String s = "<UCShape type=\"UCRect\">"+"<x>"+x+"</x>";
    s += "<y>"+y+"</y>";
    s += "<w>"+width+"</w>";
    s += "<h>"+height+"</h>";
    s += "<col>"+color.getRGB()+"</col>";
    s += "<solid>"+solid+"</solid>";
    s += "<rw>"+rw+"</rw>";
    s += "<rh>"+rh+"</rh>";
    s += "<border>"+border+"</border>";
    s += "</UCShape>";
    return s;
  } // --------------------------------------------------------------------------------
  public String getName() { return "UCRect"; }
} // =================================================================================
