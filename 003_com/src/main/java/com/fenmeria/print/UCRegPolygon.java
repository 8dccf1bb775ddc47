/*
 * A regular polygon shape whose vertices are spaced evenly on a circle and drawn as an outline or
 * a filled area. Both constructors raise a side count below 3 to 3, and setSides ignores such
 * values, so draw always builds at least three vertices. toXml writes x, y, width and height under
 * x1, y1, x2, y2 tags. This matches draw, which uses (x, y) as the centre and (width, height) as a
 * point on the circle.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

class UCRegPolygon extends UCShape // Regular Polygon - a polygon with sequential vectors of equal length
{

  protected int numSides;
  protected int border;
  
  public UCRegPolygon (int x1, int y1, int x2, int y2, int s, int aBorder, Color c, boolean filled) {
    super(x1,y1,x2,y2, c, filled);
    if (s < 3) numSides = 3;
    else numSides = s;
    border=aBorder;
  }
  public UCRegPolygon(UCRegPolygon e) {
    super(e.x, e.y, e.width, e.height, e.color, e.solid);
    if (e.numSides < 3) numSides = 3;
    else numSides = e.numSides;
    border = e.border;
  }
  
  public int getSides() { return numSides; }

  public void setSides(int s) { if (s >= 3) numSides = s; } // ignore invalid s

  public int getBorder() { return border; }
  public void setBorder(int b) { border = b; }

  public String toXml() { 
    String s = "<UCShape type=\"UCRegPolygon\">"+"<x1>"+x+"</x1>";
    s += "<y1>"+y+"</y1>";
    s += "<x2>"+width+"</x2>";
    s += "<y2>"+height+"</y2>";
    s += "<s>"+numSides+"</s>";
    s += "<col>"+color.getRGB()+"</col>";
    s += "<solid>"+solid+"</solid>";
    s += "<border>"+border+"</border>";
    s += "</UCShape>";
    return s;
  } // --------------------------------------------------------------------------------
  public String getName() { return "UCRegPolygon"; }

  @Override
  public void draw(Graphics ig) {
    ig.setColor(color);
    Graphics2D g2 = (Graphics2D) ig;
    g2.setStroke(new BasicStroke(border));
    int coorX[] = new int[numSides];
    int coorY[] = new int[numSides];

    // The step angle is a full turn over numSides, and the radius is the distance from (x, y) to
    // (width, height). E.g. centre (100,100), point (100,130) and four sides give radius 30, step
    // π/2 and first vertices (100,130), (130,100), (100,70). The int casts truncate toward zero.
    double angle = (2 * Math.PI) / (double) numSides;
    double mRadius = Math.sqrt(Math.pow(width - x, 2) + Math.pow(height - y, 2));

    for (int k = 0; k < numSides; k++) {
      coorX[k] = (int) (x + mRadius * Math.sin(k * angle));
      coorY[k] = (int) (y + mRadius * Math.cos(k * angle));
    }
    // With solid true the outline is stroked at the border width. Otherwise the polygon is filled
    // with no outline.
    if (solid) {
      g2.drawPolygon(coorX, coorY, numSides);
    }
    else {
      ig.fillPolygon(coorX, coorY, numSides);
    }
  }

} // =================================================================================
