package com.fenmeria.print;

import com.evbebex.util.ImageTools;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//-------------------------------------------------------------------------------------
public class XmlUtils {
  //---------------------------------------------------------------------------------
  public static String getTextValue(Element ele, String tagName) {
    // Returns the text of the first matching element anywhere below ele ("" when it is empty),
    // or null when there is none.
    String textVal = null;
    NodeList nl = ele.getElementsByTagName(tagName);
    if (nl != null && nl.getLength() > 0) {
      Element el = (Element) nl.item(0);
      textVal = el.getTextContent();
    }
    return textVal;
  }
  //---------------------------------------------------------------------------------
  public static String escape(String text) {
    // Text written between tags: the characters the XML reader would take as markup.
    if (text == null) return null;
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
  //---------------------------------------------------------------------------------
  public static int getIntValue(Element ele, String tagName) {
    int i;
    try {
      // Integer.parseInt reports null as NumberFormatException, so a missing tag and unparsable
      // text both yield 0.
      i = Integer.parseInt(getTextValue(ele,tagName));
    } catch(NumberFormatException e) { return 0; }
    return i;
  }
  //---------------------------------------------------------------------------------
  public static float getFloatValue(Element ele, String tagName) {
    float f;
    try {
      // Unparsable text yields 0.0.
      f = Float.parseFloat(getTextValue(ele,tagName));
    } catch(NumberFormatException | NullPointerException e) { return (float)0.0; }
    return f;
  }
  //---------------------------------------------------------------------------------
  public static double getDoubleValue(Element ele, String tagName) {
    double d;
    try {
      d = Double.parseDouble(getTextValue(ele,tagName));
    } catch(NumberFormatException | NullPointerException e) { return 0.0; }
    return d;
  }
  //---------------------------------------------------------------------------------
  public static Color getColorValue(Element ele, String tagName) {
    String s = getTextValue(ele,tagName); // decimal or hex RRGGBB
    Color c;
    try {
      // Color.decode accepts decimal, 0x or # hex. The signed value written by getRGB, e.g. -65536
      // for opaque red, decodes to the same RGB with alpha dropped. Unparsable text or a missing tag
      // yields black.
      c = Color.decode(s);
      } catch (NumberFormatException | NullPointerException e) { return Color.BLACK; }
      return c;
    }
  //---------------------------------------------------------------------------------
  public static boolean getBooleanValue(Element ele, String tagName) {
    boolean b;
    String s = getTextValue(ele,tagName);
    // Only "true" in any letter case gives true; a missing tag gives false.
    b = Boolean.valueOf(s).booleanValue();
    return b;
  }
  public static Image getImageValue(final Element ele, final String tagName) throws IOException {
    final String s = getTextValue(ele,tagName);  
    return ImageTools.decodeImage(s);
  }
} // ================================================================================
