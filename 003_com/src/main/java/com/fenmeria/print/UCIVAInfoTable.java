/*
 * Draws a four-column tax summary table on a print template and writes its settings as XML. The
 * constructor fills the fields and falls back to the bundle title, a two-space footnote and, in
 * design mode, sample items. applyItems keeps the row count in step with the item array. draw
 * paints a white background, then optional horizontal and vertical grid lines, the title, each
 * item clipped into its cell, and finally the footnote below the last grid line. Items are painted
 * after the grid, so merged cells can blank out the interior lines that cross them.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

public class UCIVAInfoTable extends UCShape
{
    /**
     * Right edges of four equal-width columns as fractions of the table width. Column c spans from
     * ratios[c-1] (or the left edge for c = 0) to ratios[c], so with width 400 column 1 covers
     * x+100 to x+200.
     */
    private static final double[] columnRatios = new double[] {
        0.25, 0.5, 0.75, 1
    };
    /**
     * Sample content made of four labels read from the editor resource bundle and four sample
     * values. applyItems substitutes it only when items is null in design mode, and its eight
     * entries give rows = 2.
     */
    public static final UCIVAInfoItem[] DEFAULT_DATA = {
        new UCIVAInfoItem(
            ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("IVA-tasa"),
            0, 0, 2, false, 2, false, 0
        ),
        new UCIVAInfoItem(
            ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("IVA-Imponible"),
            0, 1, 2, false, 2, false, 0
        ),
        new UCIVAInfoItem(
            ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("IVA-IVA"),
            0,2, 2, false, 2, false, 0
        ),
        new UCIVAInfoItem(
            ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("Total"),
            0, 3, 2, false, 2, false, 0
        ),


        new UCIVAInfoItem(
            "5",
            1, 0, 2, false, 0, false, 0
        ),
        new UCIVAInfoItem(
            "20",
            1, 1, 2, false, 0, false, 0
        ),
        new UCIVAInfoItem(
            "1",
            1,2, 2, false, 0, false, 0
        ),
        new UCIVAInfoItem(
            "21",
            1, 3, 2, false, 0, false, 0
        )
    };
    public static final String TITLE = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("IVA-TITLE");
    /**
     * Two spaces, used when the footnote passed to the constructor is null or empty; setFootnote
     * applies no such fallback.
     */
    public static final String FOOTNOTE = "  ";
    protected int headerHeight;
    protected int rowHeight;
    protected UCIVAInfoItem[] items;
    protected String fontName;
    protected int fontStyle;
    protected int fontSize;

    protected String title;
    protected String titleFontName;
    protected int titleFontStyle;
    protected int titleFontSize;

    protected boolean showFootnote;
    protected String footnote;
    protected String fnFontName;
    protected int fnFontStyle;
    protected int fnFontSize;

    protected boolean drawHLines;
    protected boolean drawVLines;

    protected int outlineStroke;
    protected int intLinesStroke;
    protected boolean isDesignMode;
    /**
     * Item count divided by four, recomputed only by updateRowCount. It places the grid lines and
     * the footnote, while each item is drawn at its own row and column regardless of it.
     */
    private int rows;

    public UCIVAInfoTable(int xx, int yy, int ww, int hh,
        int headerHeight, int rowHeight, String title,
        String titleFontName, int titleFontStyle, int titleFontSize,
        UCIVAInfoItem[] items, String fontName, int fontStyle, int fontSize,
        boolean showFootnote, String footnote, String fnFontName,
        int fnFontStyle, int fnFontSize, boolean drawHLines, boolean drawVLines,
        int outlineStroke, int intLinesStroke, boolean isDesignMode)
    {
        super(xx, yy, ww, hh, Color.BLACK, true);
        this.headerHeight= headerHeight;
        this.rowHeight = rowHeight;
        // A null or empty title falls back to the bundle title; setTitle stores its argument
        // without this fallback.
        this.title = (title == null)? TITLE : title;
        if (this.title.equals("")) {
            this.title = TITLE;
        }
        this.titleFontName = titleFontName;
        this.titleFontSize = titleFontSize;
        this.titleFontStyle = titleFontStyle;
        // Must be assigned before applyItems, which reads it to decide whether a null array
        // becomes DEFAULT_DATA.
        this.isDesignMode = isDesignMode;

        applyItems(items);

        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;

        this.showFootnote = showFootnote;
        this.footnote = (footnote == null)? FOOTNOTE : footnote;
        if (this.footnote.equals("")) {
            this.footnote = FOOTNOTE;
        }

        this.fnFontName = fnFontName;
        this.fnFontSize = fnFontSize;
        this.fnFontStyle = fnFontStyle;

        this.drawHLines = drawHLines;
        this.drawVLines = drawVLines;

        this.intLinesStroke = intLinesStroke;
        this.outlineStroke = outlineStroke;
    }

    public int getHeaderHeight()
    {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight)
    {
        this.headerHeight = headerHeight;
    }

    public int getRowHeight()
    {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight)
    {
        this.rowHeight = rowHeight;
    }

    public String getFontName()
    {
        return fontName;
    }

    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    public int getFontStyle()
    {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle)
    {
        this.fontStyle = fontStyle;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public boolean isShowFootnote()
    {
        return showFootnote;
    }

    public void setShowFootnote(boolean showFootnote)
    {
        this.showFootnote = showFootnote;
    }

    public boolean isDrawHLines()
    {
        return drawHLines;
    }

    public void setDrawHLines(boolean drawHLines)
    {
        this.drawHLines = drawHLines;
    }

    public boolean isDrawVLines()
    {
        return drawVLines;
    }

    public void setDrawVLines(boolean drawVLines)
    {
        this.drawVLines = drawVLines;
    }

    public UCIVAInfoItem[] getItems()
    {
        return items;
    }

    /**
     * A null array outside design mode returns early and leaves items and rows untouched, so
     * setItems(null) keeps the current items, or leaves them null when called from the
     * constructor.
     */
    private void applyItems(UCIVAInfoItem[] items)
    {
        if (items == null)
            if (isDesignMode) {
                items = DEFAULT_DATA;
            }
            else {
                return;
            }
        this.items = items;
        updateRowCount();
    }

    public void setItems(UCIVAInfoItem[] items)
    {
        applyItems(items);
    }

    public String getTitleFontName()
    {
        return titleFontName;
    }

    public void setTitleFontName(String titleFontName)
    {
        this.titleFontName = titleFontName;
    }

    public int getTitleFontStyle()
    {
        return titleFontStyle;
    }

    public void setTitleFontStyle(int titleFontStyle)
    {
        this.titleFontStyle = titleFontStyle;
    }

    public int getTitleFontSize()
    {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize)
    {
        this.titleFontSize = titleFontSize;
    }

    public int getOutlineStroke()
    {
        return outlineStroke;
    }

    public void setOutlineStroke(int outlineStroke)
    {
        this.outlineStroke = outlineStroke;
    }

    public int getIntLinesStroke()
    {
        return intLinesStroke;
    }

    public void setIntLinesStroke(int intLinesStroke)
    {
        this.intLinesStroke = intLinesStroke;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    private void updateRowCount()
    {
        rows = 0;
        // Integer division drops partial rows: 8 items give 2 rows, 7 items give 1.
        if (items != null)
            rows = items.length / 4;
    }

    public String getFootnote()
    {
        return footnote;
    }

    public void setFootnote(String footnote)
    {
        this.footnote = footnote;
    }

    public String getFootnoteFontName()
    {
        return fnFontName;
    }

    public void setFootnoteFontName(String fnFontName)
    {
        this.fnFontName = fnFontName;
    }

    public int getFootnoteFontStyle()
    {
        return fnFontStyle;
    }

    public void setFootnoteFontStyle(int fnFontStyle)
    {
        this.fnFontStyle = fnFontStyle;
    }

    public int getFootnoteFontSize()
    {
        return fnFontSize;
    }

    public void setFootnoteFontSize(int fnFontSize)
    {
        this.fnFontSize = fnFontSize;
    }

    @Override
    public void draw(Graphics gr)
    {
        Graphics2D g2 = (Graphics2D) gr;
        final BasicStroke outline = new BasicStroke(outlineStroke);
        final BasicStroke interior = new BasicStroke(intLinesStroke);
        UCText ct;
        int yi, x2;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        // Clears the whole bounds to white before the grid and text are painted.
        g2.setColor(Color.white);
        g2.fillRect(x, y, width, height);

        g2.setColor(Color.black);
        if (drawHLines) {
            g2.setStroke(outline);
            g2.drawLine(x, y, x + width, y);
            // The top border uses the outline stroke, then one interior line is drawn per row
            // boundary, starting at the header line. With rows = 2, headerHeight 40 and rowHeight
            // 20, an interior line lands at y+40 and the closing outline at y+60. With rows 0 or 1
            // the loop is skipped and the bottom line sits at y+headerHeight.
            yi = y + headerHeight;

            g2.setStroke(interior);
            for (int i=1; i < rows; i++) {
                x2 = x;
                g2.drawLine(x2, yi, x2 + width, yi);
                yi += rowHeight;
            }
            g2.setStroke(outline);
            x2 = x;
            g2.drawLine(x2, yi, x2 + width, yi);
        }

        if (drawVLines) {
            // The vertical lines end where the horizontal pass closes the table, at y +
            // headerHeight + (rows-1) * rowHeight.
            int y1 = y + headerHeight + (rows-1) * rowHeight;
            g2.setStroke(outline);
            g2.drawLine(x, y, x , y1); //Raya izquierda
            g2.drawLine(x + width, y, x + width, y1); //Raya derecha

            g2.setStroke(interior);
            // Interior separators start at the header line, so the header area has only the outer
            // borders. The last ratio, 1, redraws the right border with the interior stroke.
            for (int i=0; i < 4; i++) {
                x2 = (int) (x + width * columnRatios[i]);
                g2.drawLine(x2, y + headerHeight, x2, y1);
            }
        }
        //Escribe el titulo
        ct = new UCText(x + outlineStroke + 1, y + outlineStroke + 1,
            width - 2*(outlineStroke + 1), 1, null, title,
            titleFontName, titleFontStyle, titleFontSize, 2, color, 0, false, false
        );
        // The title spans the width, inset by outlineStroke + 1 on each side. Its height field,
        // read after drawing, positions row 0 below it.
        ct.draw(g2);

        // A null item array draws no cells.
        for(final UCIVAInfoItem item : (items == null) ? new UCIVAInfoItem[0] : items) {
            final int x1;

            if (item.col == 0) {
                x1 = x;
            } else {
                x1 = (int) (x + width * columnRatios[item.col-1]);
            }
            //La fila de encabezado se coloca debajo del titulo
            int y1;
            // Row 0 starts below the title, with a 15-pixel gap in design mode and a 3-pixel gap
            // otherwise. Row r ≥ 1 starts r-1 row heights below the header line, so row 1 sits
            // directly under it.
            if (isDesignMode) {
                if (item.row == 0) {
                    y1 = y + ct.height + 15;
                } else {
                    y1 = y + headerHeight + (item.row-1) * rowHeight;
                }
            } else {
                if (item.row == 0) {
                    y1 = y + ct.height + 3;
                } else {
                    y1 = y + headerHeight + (item.row-1) * rowHeight;
                }
            }

            // w1 is an absolute right edge, not a width. A joined cell whose colTo lies beyond col
            // extends to colTo's right edge; for example, col 1 with colTo 3 spans ratios 0.25 to
            // 1.
            final int w1;
            if (item.hasJoinedColumns && (item.colTo > item.col)) {
                w1 = (int) (x + width * columnRatios[item.colTo]);
            } else {
                w1 = (int) (x + width * columnRatios[item.col]);
            }

            // h1 is an absolute bottom edge: row 0 ends at the header line and row r ends at y +
            // headerHeight + r * rowHeight. A joined cell outside row 0 whose rowTo lies beyond
            // row ends at y + headerHeight + (rowTo - 1) * rowHeight.
            final int h1;
            if (item.hasJoinedRows && (item.rowTo > item.row) && (item.row != 0)) {
                h1 = y + headerHeight + (item.rowTo - 1) * rowHeight;
            } else {
                if (item.row == 0) {
                    h1 = y + headerHeight;
                } else {
                    h1 = y + headerHeight + item.row*rowHeight;
                }
            }

            // Shrinks the text box by half the outline width plus one on every side so text stays
            // off the lines; outlineStroke 3 gives an inset of 2.
            final int line = outlineStroke / 2 + 1;
            final int clipx1 = x1 + line;
            final int clipx2 = w1 - line;
            final int clipy1 = y1 + line;
            final int clipy2 = h1 - line;
            // Joined cells below the header are first filled with white, which erases the interior
            // grid lines already drawn across them; the extra pixel of height also covers the
            // bottom edge.
            if ((item.hasJoinedColumns || item.hasJoinedRows) && (item.row != 0)) {
                g2.setColor(Color.white);
                g2.fillRect(clipx1, clipy1, clipx2 - clipx1, clipy2 - clipy1 + 1);
                g2.setColor(Color.black);
            }
            ct = new UCText(clipx1, clipy1, clipx2-clipx1, clipy2-clipy1, null, item.value,
                fontName, fontStyle, fontSize, item.alignment, color, 0, false, false
            );
            ct.draw(g2);
        }

        if (showFootnote) {
            // The footnote starts below the table's bottom line by the outline width plus 3
            // pixels, using the same bottom position as the grid.
            int y2 = y + headerHeight + (rows-1) * rowHeight + outlineStroke + 3;
            UCText nt = new UCText(x, y2, width, 1, null, footnote, fnFontName, fnFontStyle, fnFontSize, 0, color, 0, false, false);
            nt.draw(g2);
        }

    }

    @Override
    public String toXml()
    {
        // Writes geometry, fonts, title, footnote and line settings. The item array and the
        // design-mode flag are not included, and only the title and footnote pass through
        // XmlUtils.escape.
        String s = "<UCShape type=\"UCIVAInfoTable\">";
        //Posicion y dimensiones
        s += "<x>" + x + "</x>";
        s += "<y>" + y + "</y>";
        s += "<w>" + width + "</w>";
        s += "<h>" + height + "</h>";
        s += "<hh>" + headerHeight + "</hh>";
        s += "<rh>" + rowHeight + "</rh>";
        s += "<font>" + fontName + "</font>";
        s += "<style>" + fontStyle + "</style>";
        s += "<size>" + fontSize + "</size>";

        s += "<title>" + XmlUtils.escape(title) + "</title>";
        s += "<title_font>" + titleFontName + "</title_font>";
        s += "<title_style>" + titleFontStyle + "</title_style>";
        s += "<title_size>" + titleFontSize + "</title_size>";

        s += "<show_footnote>" + showFootnote + "</show_footnote>";
        s += "<footnote>" + XmlUtils.escape(footnote) + "</footnote>";
        s += "<footnote_font>" + fnFontName + "</footnote_font>";
        s += "<footnote_style>" + fnFontStyle + "</footnote_style>";
        s += "<footnote_size>" + fnFontSize + "</footnote_size>";

        s += "<vlines>" + drawVLines + "</vlines>";
        s += "<hlines>" + drawHLines + "</hlines>";

        s += "<outline>" + outlineStroke + "</outline>";
        s += "<stroke>" + intLinesStroke + "</stroke>";
        s += "</UCShape>";
        return s;
    }

    @Override
    public String getName()
    {
        return "UCIVAInfoTable";
    }

}
