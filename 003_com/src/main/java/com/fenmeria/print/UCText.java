/*
 * A text box shape that wraps its text to its width with left, centre or right alignment, writes
 * itself as XML and can draw a dashed frame for preview. The constructor always passes true as
 * solid. It keeps the colour both in the inherited field, which toXml and preview use, and in
 * colFore, which draw uses. draw changes shared state: it normalises negative extents and stores a
 * space in place of null or empty text. When a field is set and differs from the first entry of
 * Config.FIELDS, or of ConfigTkt.FIELDS when isTkt is set, the text turns red. drawIntoRect is a
 * separate routine that breaks text at fixed character counts and hyphenates.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

// ------------------------------------------------------------------------------------
public class UCText extends UCShape {

    protected Color colFore;
    protected Color colBack;
    protected String text;
    protected String fontName;
    protected int fontSize;
    protected int fontStyle;
    protected int fontInvert;
    protected Field field;
    protected int al;
    protected boolean isTkt;
    protected boolean bBreakDraw;

    UCText(int x1, int y1, int x2, int y2, Field f, String aText, String afontname, int afontStyle, int afontSize, int aal, Color aColor, int afontInvert, boolean aisTkt, boolean abreakDraw) {
        super(x1, y1, x2, y2, aColor, true);
        text = aText;
        fontSize = afontSize;
        fontStyle = afontStyle;
        fontName = afontname;
        field = f;
        al = aal;
        colFore = aColor;
        fontInvert = afontInvert;
        isTkt = aisTkt;
        bBreakDraw = abreakDraw;
    }

    /**
     * Only the text goes through XmlUtils.escape. The field is written as its index in the list
     * that isTkt selects, and indexOf gives -1 for a field not found there.
     */
    public String toXml() {
        String s = "<UCShape type=\"UCText\">" + "<x>" + x + "</x>";
        s += "<y>" + y + "</y>";
        s += "<w>" + width + "</w>";
        s += "<h>" + height + "</h>";
        s += "<text>" + XmlUtils.escape(text) + "</text>";
        s += "<font>" + fontName + "</font>";
        s += "<style>" + fontStyle + "</style>";
        s += "<size>" + fontSize + "</size>";
        s += "<align>" + al + "</align>";
        if (field != null) {
            if (isTkt) {
                s += "<field>" + ConfigTkt.FIELDS.indexOf(field) + "</field>";
            }
            else {
                s += "<field>" + Config.FIELDS.indexOf(field) + "</field>";                
            }
        }
        s += "<col>" + color.getRGB() + "</col>";
        s += "<inv>" + fontInvert + "</inv>";
        s += "</UCShape>";
        return s;
    } // --------------------------------------------------------------------------------

    public String getText() {
        return text;
    }

    public void setText(String t) {
        text = t;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int s) {
        fontSize = s;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setStyle(int s) {
        fontStyle = s;
    }

    public int getFontInvert() {
        return fontInvert;
    }

    public void setFontInvert(int s) {
        fontInvert = s;
    }

    // ---------------------------------------------
    public Field getField() {
        return field;
    }

    public void setField(Field f) {
        field = f;
    }

    // ---------------------------------------------
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fn) {
        fontName = fn;
    }

    // ---------------------------------------------
    public int getAlignment() {
        return al;
    }

    public void setAlignment(int a) {
        al = a;
    }

    public void drawIntoRect(String sText, Rectangle r, Graphics g) { // рисует текст в прямоугольнике
        Font font = new Font(fontName, fontStyle, fontSize);
        FontMetrics metrics = g.getFontMetrics(font);
        g.setFont(font);
        int ts = metrics.stringWidth(sText); // ширина текста в точках
        int sh = metrics.getHeight(); // высота строки
        int len = sText.length();
        // Characters per line are estimated from the average character width. E.g. 20 characters
        // measuring ts=100 in a box r.width=50 give nl = 20*50/100 = 10, so the text needs more
        // than one line.
        int nl = (int) ((double) (len * r.width) / ts); // количество символов на одну строку заданной ширины
        if (nl >= len) { // влезает на одну строку
            g.drawString(sText, r.x, r.y + sh);
            return;
        }
        // Raising nl to 2 keeps nl-1, the characters per full line, at least 1, so the division
        // below never divides by zero.
        if (nl < 2) {
            nl = 2;
        }
        // Continuing the example: lines = 19/9 = 2 full lines covering characters 0-8 and 9-17,
        // and the remainder 18-19 is drawn after the loop.
        int lines = (len - 1) / (nl - 1);
        int inc = 0;
        for (int i = 1; i <= lines; i++) {
            // Each full line takes nl-1 characters, which leaves room for a hyphen. The hyphen is
            // added only when neither the character at the break nor the one before it is a space.
            String sub = sText.substring(inc, inc + nl - 1);
            // не трогаем пробелы и слова, оканчающиеся на нашей границе
            if (!sText.substring(inc + nl - 1, inc + nl).equals(" ") && !sText.substring(inc + nl - 2, inc + nl - 1).equals(" ")) {
                sub += "-";
            }
            // Baselines step by the font height plus 3 points: r.y+sh, r.y+2sh+3, and then the
            // remainder at r.y+3sh+6 in the example.
            g.drawString(sub.trim(), r.x, r.y + i * sh + (i - 1) * 3);
            inc += nl - 1;
        }
        g.drawString(sText.substring(inc, len).trim(), r.x, r.y + (1 + lines) * sh + lines * 3);
    } // --------------------------------------------------------------------------------

  public void draw(Graphics ig) {
        final Graphics2D g2 = (Graphics2D) ig;        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Negative extents are normalised in place, as the other shapes do, so layout always runs
        // left to right and top to bottom.
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
        // Null or empty text becomes a single space because AttributedString.addAttribute rejects
        // a zero-length string. The space is stored back into text.
        if (text == null) {
            text = " ";
        }
        if (text.equals("")) {
            text = " ";
        }

        Font font = new Font(fontName, fontStyle, fontSize);
        g2.setFont(font);
        g2.setColor(colFore);
        // Any field other than the first entry of the list chosen by isTkt overrides colFore with
        // red.
        if (field != null) {
            if (isTkt) {
                if (!field.equals(ConfigTkt.FIELDS.get(0))) {
                    g2.setColor(Color.RED);
                }
            }
            else {
                if (!field.equals(Config.FIELDS.get(0))) {
                    g2.setColor(Color.RED);
                }
            }
        }
        // Assign the text string to an attributed string
        AttributedString attrStr = new AttributedString(text);
        attrStr.addAttribute(TextAttribute.FONT, font);
        // fontInvert 1 draws white text on a background. The background is red for a field that is
        // not the first list entry and black otherwise, including when no field is set. Any other
        // value keeps the plain foreground with no background.
        if (fontInvert == 1) { // инверсия
            if (field != null) {
                if (isTkt) {
                    if (!field.equals(ConfigTkt.FIELDS.get(0))) {
                        attrStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
                        attrStr.addAttribute(TextAttribute.BACKGROUND, Color.RED);
                    }
                    else {
                        attrStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
                        attrStr.addAttribute(TextAttribute.BACKGROUND, Color.BLACK);
                    }
                }
                else {
                    if (!field.equals(Config.FIELDS.get(0))) {
                        attrStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
                        attrStr.addAttribute(TextAttribute.BACKGROUND, Color.RED);
                    }
                    else {
                        attrStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
                        attrStr.addAttribute(TextAttribute.BACKGROUND, Color.BLACK);
                    }
                }
            }
            else {
                attrStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
                attrStr.addAttribute(TextAttribute.BACKGROUND, Color.BLACK);
            }
        }

        AttributedCharacterIterator paragraph = attrStr.getIterator();
        int paragraphStart = paragraph.getBeginIndex();
        int paragraphEnd = paragraph.getEndIndex();
        FontRenderContext frc = g2.getFontRenderContext();
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph, frc);
        // LineBreakMeasurer breaks the text into layouts no wider than the box. drawPosY starts at
        // the top edge and moves down by the ascent before each line and by descent plus leading
        // after it.
        float formatWidth = (float) width;
        float drawPosY = (float) y; // начальная позиция верхней части
        lineMeasurer.setPosition(paragraphStart);
        Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
        while (lineMeasurer.getPosition() < paragraphEnd) {
            TextLayout layout = lineMeasurer.nextLayout(formatWidth);
            // Compute pen x position.
            float drawPosX;
	      // Alignment 0 is left, 2 is centre, and any other value is right. E.g. x=10, width 200
	      // and a line advance of 120 put the pen at 10, 50 or 90.
	      if (al==0) drawPosX = (float) x; // выравнивание влево
	      else if(al==2) drawPosX = (float) x+(formatWidth-layout.getAdvance())/2; // выравнивание по центру
	      else  drawPosX = x + formatWidth - layout.getAdvance();  // выравнивание вправо

		    // move y-coordinate by the ascent of the layout
                    drawPosY += layout.getAscent();
                  // Draw the TextLayout at (drawPosX, drawPosY).
                    layout.draw(g2, drawPosX, drawPosY);
                  // Move y-coordinate in preparation for next layout.
                    drawPosY += layout.getDescent() + layout.getLeading();
                    int scrlString = (int) (drawPosY + layout.getAscent() + 0.5 - y);
                  // если выходим за границу текстовой области
                    if (scrlString >= height && bBreakDraw)
                         break;
        }
  } // --------------------------------------------------------------------------------
  /**
   * The extents are normalised before the dashed frame is drawn in the inherited colour with
   * Config.dashStroke, so the frame matches the box that draw then fills with text.
   */
  @Override
  public void preview(Graphics g) { // вывод в локальном окне изображения
        g.setColor(color);
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }

        Graphics2D g2d = (Graphics2D) g;
        BasicStroke sDashed = Config.dashStroke;
        g2d.setStroke(sDashed);
        g2d.drawRect(x, y, width, height);
        draw(g);
    }
  // --------------------------------------------------------------------------------
  public String getName() { return "UCText"; }
} // =================================================================================
