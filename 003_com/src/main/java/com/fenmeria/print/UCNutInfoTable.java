/*
 * Lays out and paints a titled table of text cells on a white box, with optional horizontal and
 * vertical rules and an optional footnote, and writes its settings as XML. Construction stores the
 * set type. Then loadDefaultData fills DEFAULT_DATA from a JPA query on the editor's entity
 * manager, when one exists, and applyItems picks the cells to show and calls countRows for the row
 * count. The set type also picks a column count and column-edge ratios, which are kept in static
 * fields, so every table shares whichever layout was chosen last. In design mode draw reloads the
 * defaults on every paint, then draws rules, title, cells and footnote in that order.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.TemplateEditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.Query;

import org.fenmeria.db.NutInfoElement;
import org.fenmeria.db.NutInfoSet;

public class UCNutInfoTable extends UCShape {

    /**
     * Number of inner vertical rules that draw makes, one per ratio from the start of
     * columnRatios. It is static and stays 3 until a set type picks another value.
     */
    private static int columnCount = 3;
    /**
     * Right edge of each column as a fraction of the width, ending at 1.0. Column c spans
     * columnRatios[c-1] to columnRatios[c], and column 0 starts at the left edge. It is null until
     * a set type is matched.
     */
    private static double[] columnRatios;
    /**
     * With a width of 200 these give column edges at 70, 130 and 200 pixels.
     */
    private static double[] usaColumnRatios = {0.35d, 0.65d, 1d};
    private static double[] mexicoColumnRatios = {0.65d, 1d};
    private static double[] argentinaColumnRatios = {0.48d, 0.87d, 1d};
    private static double[] brazilColumnRatios = {0.4d, 0.55d, 0.75d, 1d};
    private static double[] argUruColumnRatios = {0.367d, 0.862d, 1d};
    /**
     * Cells built from database rows for the current set. The list is cleared and refilled in
     * place, so an items field pointing at this list sees the new contents.
     */
    public List<UCNutInfoItem> DEFAULT_DATA;
    /**
     * Fallback title, read from the resource bundle when the class loads; it is used when the
     * given title is null or empty.
     */
    public static final String TITLE = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("ETK-TITLE");
    public static final String FOOTNOTE = java.util.ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("ETK-FOOTNOTE");

    /**
     * Height from the top of the table to the first row rule; row 0 cells sit in this band, under
     * the title.
     */
    protected int headerHeight;
    protected int rowHeight;
    /**
     * Cells to paint; each item gives its text, row, col, alignment and an optional column or row
     * span.
     */
    protected List<UCNutInfoItem> items;
    /**
     * Set whose id chooses both the column layout and which database rows loadDefaultData reads.
     */
    protected NutInfoSet NutInfoType;

    // global properties
    protected String fontName;
    protected int fontStyle;
    protected int fontSize;

    // title properties
    protected String title;
    protected String titleFontName;
    protected int titleFontStyle;
    protected int titleFontSize;

    // footnote properties
    protected boolean showFootnote;
    protected String footnote;
    protected String fnFontName;
    protected int fnFontStyle;
    protected int fnFontSize;

    // line properties
    protected boolean drawHLines;
    protected boolean drawVLines;
    protected int outlineStroke;
    protected int intLinesStroke;
    /**
     * When true, every draw reloads DEFAULT_DATA and shows it instead of the items that were
     * given.
     */
    protected boolean isDesignMode;

    /**
     * One past the highest item row, set by countRows. It drives the bottom rule, the length of
     * the vertical rules and the footnote position.
     */
    private int rows;

    public UCNutInfoTable(int x, int y, int w, int h, int headerHeight, int rowHeight,
            String title, String titleFont, int ttlStyle, int ttlSize,
            List<UCNutInfoItem> items,
            String fontName, int fontStyle, int fontSize,
            boolean showFootnote, String footnote, String fnFont, int fnStyle, int fnSize,
            boolean drawHLines, boolean drawVLines, int ols, int ils, boolean designMode, String type) {

        super(x, y, w, h, Color.BLACK, true);

        this.headerHeight = headerHeight;
        this.rowHeight = rowHeight;

        // A null or empty title falls back to TITLE; the footnote below follows the same rule with
        // FOOTNOTE.
        this.title = title == null ? TITLE : title;
        if (this.title.equals("")) {
            this.title = TITLE;
        }
        this.titleFontName = titleFont;
        this.titleFontSize = ttlSize;
        this.titleFontStyle = ttlStyle;

        this.isDesignMode = designMode;
        // The set type and the design flag must be set before loading, since the query filters on
        // the type and applyItems reads the flag.
        this.NutInfoType = new NutInfoSet(type);
        loadDefaultData();
        applyItems(items);

        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;

        this.showFootnote = showFootnote;
        this.footnote = footnote == null ? FOOTNOTE : footnote;
        if (this.footnote.equals("")) {
            this.footnote = FOOTNOTE;
        }
        this.fnFontName = fnFont;
        this.fnFontSize = fnSize;
        this.fnFontStyle = fnStyle;

        this.drawHLines = drawHLines;
        this.drawVLines = drawVLines;
        this.intLinesStroke = ils;
        this.outlineStroke = ols;
    }

    /**
     * Does nothing without the editor's entity manager. Otherwise it fetches every element of the
     * current set, sets the static column layout and turns each element into a cell. Any exception
     * is printed and swallowed, leaving DEFAULT_DATA filled only as far as it got.
     */
    private void loadDefaultData() {            
        if(TemplateEditor.emLocalETK != null){
        try {            
            if (DEFAULT_DATA == null) {
                DEFAULT_DATA = new ArrayList<>();
            } else {
                DEFAULT_DATA.clear();
            }

            // The parameter is bound to the NutInfoSet object itself and compared against each
            // element's nutInfoSetId.
            Query query = TemplateEditor.emLocalETK.createQuery("SELECT n FROM NutInfoElement n WHERE n.nutInfoSetId = :param", NutInfoElement.class);
            query.setParameter("param", NutInfoType);

            List<NutInfoElement> nutInfoElementList = query.getResultList();


            // A type that matches none of these branches leaves the static layout as the last
            // table set it.
            if (NutInfoType.getID().equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
                columnCount = 4;
                columnRatios = brazilColumnRatios;
            } else if (NutInfoType.getID().equals(Config.TipoTablaNut.ARG_BRA_URU_GMC46_033_47_034_VERSION_ANTIGUA_1.getType())) {
                columnCount = 3;
                columnRatios = argUruColumnRatios;
            } else if (NutInfoType.getID().equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())) {
                columnCount = 3;
                columnRatios = argentinaColumnRatios;
            } else if (NutInfoType.getID().equals(Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType())) {
                columnCount = 2;
                columnRatios = mexicoColumnRatios;
            } else if (NutInfoType.getID().equals(Config.TipoTablaNut.EEUU_LEF_HSF_800_5.getType())) {
                columnCount = 3;
                columnRatios = usaColumnRatios;
            }  

            for (NutInfoElement nie : nutInfoElementList) {
                    //argentina: se omiten las filas 13 y 14
                if ((nie.getPosRow() == 13 || nie.getPosRow() == 14) && NutInfoType.getID().equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())) {
                    
                }else{
                    // Span flags are stored as the character 'Y'; any other character means no
                    // span.
                    boolean barra = nie.getHasjoinedcolumns().charValue() == 'Y' ? true : false;                
                    boolean barra2 = nie.getHasjoinedrows().charValue() == 'Y' ? true : false;
                    int coltest = nie.getPosColumn();
                    // For the BRA type, from row 3 down, every column after the first moves right
                    // by one, so an element at row 5, col 2 becomes col 3. This frees column 1 for
                    // the cell added below.
                    if (nie.getPosColumn() > 0 && nie.getPosRow() > 2 && NutInfoType.getID().equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
                        coltest = nie.getPosColumn() + 1;
                    }                    
                    DEFAULT_DATA.add(new UCNutInfoItem(nie.getValue(), nie.getPosRow(), coltest, nie.getAlignment(), barra, nie.getPosColumnto(), barra2, nie.getPosRowto()));
                }
            }

            // Fills the freed slot at row 3, col 1 with alignment 2 and no span.
            if (NutInfoType.getID().equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
                String valInsert;
                valInsert = "100 g";
                DEFAULT_DATA.add(new UCNutInfoItem(valInsert, 3, 1, 2, false, 0, false, 0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isShowFootnote() {
        return showFootnote;
    }

    public void setShowFootnote(boolean showFootnote) {
        this.showFootnote = showFootnote;
    }

    public boolean isDrawHLines() {
        return drawHLines;
    }

    public void setDrawHLines(boolean drawHLines) {
        this.drawHLines = drawHLines;
    }

    public boolean isDrawVLines() {
        return drawVLines;
    }

    public void setDrawVLines(boolean drawVLines) {
        this.drawVLines = drawVLines;
    }

    public List<UCNutInfoItem> getItems() {
        return items;
    }

    /**
     * In design mode a null list means the defaults. Outside design mode a null list is ignored,
     * leaving items and rows as they were. If DEFAULT_DATA was never built, items ends up null and
     * rows ends up 0.
     */
    private void applyItems(List<UCNutInfoItem> items) {
        if (items == null) {
            if (isDesignMode) {
                items = this.DEFAULT_DATA;
            } else {
                return;
            }
        }
        this.items = items;
        countRows();
    }

    public void setItems(List<UCNutInfoItem> items) {
        applyItems(items);
    }

    public String getTitleFontName() {
        return titleFontName;
    }

    public void setTitleFontName(String titleFontName) {
        this.titleFontName = titleFontName;
    }

    public int getTitleFontStyle() {
        return titleFontStyle;
    }

    public void setTitleFontStyle(int titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public int getOutlineStroke() {
        return outlineStroke;
    }

    public void setOutlineStroke(int outlineStroke) {
        this.outlineStroke = outlineStroke;
    }

    public int getIntLinesStroke() {
        return intLinesStroke;
    }

    public void setIntLinesStroke(int intLinesStroke) {
        this.intLinesStroke = intLinesStroke;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null items give 0 rows and an empty list gives 1. Otherwise the count ends one past
     * the highest row seen, and it sets where the bottom border and footnote go.
     */
    private void countRows() {
        rows = 0;
        if (items != null) {
            for (UCNutInfoItem item : items) {
                if (item != null && rows < item.row) {
                    rows = item.row;
                }
            }
            rows++;
        }
    }

    public String getNutInfoType() {
        return NutInfoType.getNutInfoSetId();
    }

    /**
     * Replaces the set and resets the title to TITLE, dropping any custom title, or to a fixed
     * title for the MEX type, then picks the static layout. It does not reload DEFAULT_DATA or
     * items; in design mode the next draw does. The last branch tests the new set's id rather than
     * the string argument.
     */
    public void setNutInfoType(String NutInfoType) {

        this.NutInfoType = new NutInfoSet(NutInfoType);
        this.title = UCNutInfoTable.TITLE;
        if (NutInfoType.equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
            columnCount = 4;
            columnRatios = brazilColumnRatios;
        } else if (NutInfoType.equals(Config.TipoTablaNut.ARG_BRA_URU_GMC46_033_47_034_VERSION_ANTIGUA_1.getType())) {
            columnCount = 3;
            columnRatios = argUruColumnRatios;
        } else if (NutInfoType.equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())) {
            columnCount = 3;
            columnRatios = argentinaColumnRatios;
        } else if (NutInfoType.equals(Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType())) {
            columnCount = 2;
            this.title = "Declaración nutrimental";
            columnRatios = mexicoColumnRatios;
        } else if (this.NutInfoType.getID().equals(Config.TipoTablaNut.EEUU_LEF_HSF_800_5.getType())) {
            columnCount = 3;
            columnRatios = usaColumnRatios;
        } 
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getFootnoteFontName() {
        return fnFontName;
    }

    public void setFootnoteFontName(String fnFontName) {
        this.fnFontName = fnFontName;
    }

    public int getFootnoteFontStyle() {
        return fnFontStyle;
    }

    public void setFootnoteFontStyle(int fnFontStyle) {
        this.fnFontStyle = fnFontStyle;
    }

    public int getFootnoteFontSize() {
        return fnFontSize;
    }

    public void setFootnoteFontSize(int fnFontSize) {
        this.fnFontSize = fnFontSize;
    }

    /**
     * Picks a layout here only while the static columnRatios is still null. Once any table has set
     * it, this instance's type is not consulted for columns.
     */
    @Override
    public void draw(Graphics g) {
        if (columnRatios == null) {
            if (this.NutInfoType.getID().equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
                columnCount = 4;
                columnRatios = brazilColumnRatios;
            } else if (this.NutInfoType.getID().equals(Config.TipoTablaNut.ARG_BRA_URU_GMC46_033_47_034_VERSION_ANTIGUA_1.getType())) {
                columnCount = 3;
                columnRatios = argUruColumnRatios;
            } else if (this.NutInfoType.getID().equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())) {
                columnCount = 3;
                columnRatios = argentinaColumnRatios;
            } else if (this.NutInfoType.getID().equals(Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType())) {
                columnCount = 2;
                columnRatios = mexicoColumnRatios;
            } else if (this.NutInfoType.getID().equals(Config.TipoTablaNut.EEUU_LEF_HSF_800_5.getType())) {
                columnCount = 3;
                columnRatios = usaColumnRatios;
            } 
        }
        // Each paint re-runs the query and swaps in the fresh defaults as the cells.
        if (isDesignMode) {
                loadDefaultData();
                applyItems(this.DEFAULT_DATA);
        }
        Graphics2D g2d = (Graphics2D) g;
        BasicStroke bs = new BasicStroke(outlineStroke);
        BasicStroke is = new BasicStroke(intLinesStroke);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.white);
        // Fills the whole bounds white first, so earlier drawing inside them is covered.
        g2d.fillRect(x, y, width, height);
        g2d.setColor(Color.black);
        // The top rule uses the outline stroke, then rows-1 inner rules start at y+headerHeight
        // and step by rowHeight, then comes the bottom rule. With y 0, header 30, rowHeight 20 and
        // rows 4, inner rules fall at 30, 50 and 70 and the bottom at 90. With rows 0 or 1, only
        // the top rule and a bottom rule at 30 are drawn.
        if (drawHLines) {
            int ly;
            g2d.setStroke(bs);
            g2d.drawLine(x, y, x + width, y); // esta es la linea superior del borde
            ly = y + headerHeight;
            g2d.setStroke(is);
            for (int i = 1; i < rows; i++) { // dibuja las líneas internas intermedias
                g2d.drawLine(x, ly, x + width, ly);
                ly += rowHeight;
            }
            g2d.setStroke(bs);
            g2d.drawLine(x, ly, x + width, ly); // esta es la linea inferior del borde
        }
        // The outer sides run from the top down to the same bottom as the horizontal rules. Inner
        // rules start below the header band at each ratio, so the last one lands on the right edge
        // again with the thinner stroke. USA ratios with x 0 and width 200 give inner rules at 70,
        // 130 and 200.
        if (drawVLines) {
            int vltop = y + headerHeight;
            int vlbottom = vltop + rowHeight * (rows - 1);

            g2d.setStroke(bs);
            g2d.drawLine(x, y, x, vlbottom);

            g2d.drawLine(x + width, y, x + width, vlbottom); // linea derecha
            g2d.setStroke(is);
            for (int i = 0; i < columnCount; i++) { // genere las líneas interiores
                int vlx = (int) (x + width * columnRatios[i]);
                g2d.drawLine(vlx, vltop, vlx, vlbottom);
            }
        }
        // The title is inset by outline+1 on each side; its resulting height is read below to
        // place row 0 cells.
        UCText txt = new UCText(x + outlineStroke + 1, y + outlineStroke + 1, width - 2 * (outlineStroke + 1), 1, null, title, titleFontName, titleFontStyle, titleFontSize, 2, color, 0, false, false);
        txt.draw(g2d);

        for (UCNutInfoItem item : items) {
            if (item != null) {
                int xx, yy, xend, yend;
                // For the horizontal span, col 0 starts at x and any other col at the previous
                // ratio. The end is the ratio of colTo for a column span, else the ratio of col.
                // With USA ratios and width 200, col 1 spans 70 to 130, and col 0 spanning to
                // colTo 1 covers 0 to 130.
                if (item.col == 0) {
                    xx = x;
                } else {
                    xx = (int) (x + width * columnRatios[item.col - 1]);
                }
                if (item.hasJoinedColumns && item.colTo > item.col) {
                    xend = (int) (x + width * columnRatios[item.colTo]);
                } else {
                    xend = (int) (x + width * columnRatios[item.col]);
                }

                // Row 0 starts under the title with a 15 pixel gap in design mode and 3 otherwise.
                // Row r starts at headerHeight+(r-1)*rowHeight, so with header 30 and rowHeight
                // 20, row 2 runs from 50 to 70.
                if (isDesignMode) {
                    if (item.row == 0) {                        
                        yy = y + txt.height + 15;
                    } else {
                        yy = y + headerHeight + (item.row - 1) * rowHeight;
                    }
                }else {
                    if (item.row == 0) {                        
                        yy = y + txt.height + 3;
                    } else {
                        yy = y + headerHeight + (item.row - 1) * rowHeight;
                    }    
                }

                // A row span ends where row rowTo starts, so row 2 with rowTo 4 covers 50 to 90 in
                // that example, and rowTo itself is not covered, unlike colTo. Row 0 always ends
                // at headerHeight and never spans.
                if (item.hasJoinedRows && (item.rowTo > item.row) && item.row != 0) {
                    yend = y + headerHeight + (item.rowTo - 1) * rowHeight;
                } else {
                    if (item.row == 0) {
                        yend = y + headerHeight;
                    } else {
                        yend = y + headerHeight + (item.row) * rowHeight;
                    }
                }

                // Insets the cell by half the outline plus one on every side, so text stays off
                // the rules; outline 3 gives 2 pixels.
                int dborde = outlineStroke / 2 + 1;
                xx += dborde;
                xend -= dborde;
                yy += dborde;
                yend -= dborde;

                // Spanning cells below the header are painted white first, which erases the inner
                // rules that cross them before the text goes on.
                if ((item.hasJoinedColumns || item.hasJoinedRows) && item.row != 0) {
                    g2d.setColor(Color.white);
                    g2d.fillRect(xx, yy, xend - xx, yend - yy + 1);
                    g2d.setColor(Color.black);
                }
                txt = new UCText(xx, yy, xend - xx, yend - yy, null, item.value, fontName, fontStyle, fontSize, item.alignment, color, 0, false, false);
                txt.draw(g2d);
            }
        }

        // The footnote sits just under the bottom rule, offset by the outline width plus 3,
        // left-aligned across the full width.
        if (showFootnote) {
            int footy = y + headerHeight + (rows - 1) * rowHeight + outlineStroke + 3;
            UCText txtNote = new UCText(x, footy, width, 1, null, footnote, fnFontName, fnFontStyle, fnFontSize, 0, color, 0, false, false);
            txtNote.draw(g2d);
        }
    }

    /**
     * Writes the size, font, title, footnote and line settings plus the set id, but not the cells.
     * Only the title and footnote text are escaped.
     */
    @Override
    public String toXml() {
        String str = "<UCShape type=\"UCNutInfoTable\">";
        str += "<x>" + x + "</x>";
        str += "<y>" + y + "</y>";
        str += "<w>" + width + "</w>";
        str += "<h>" + height + "</h>";
        str += "<hh>" + headerHeight + "</hh>";
        str += "<rh>" + rowHeight + "</rh>";
        str += "<font>" + fontName + "</font>";
        str += "<style>" + fontStyle + "</style>";
        str += "<size>" + fontSize + "</size>";
        str += "<title>" + XmlUtils.escape(title) + "</title>";
        str += "<title_font>" + titleFontName + "</title_font>";
        str += "<title_style>" + titleFontStyle + "</title_style>";
        str += "<title_size>" + titleFontSize + "</title_size>";
        str += "<show_footnote>" + showFootnote + "</show_footnote>";
        str += "<footnote>" + XmlUtils.escape(footnote) + "</footnote>";
        str += "<footnote_font>" + fnFontName + "</footnote_font>";
        str += "<footnote_style>" + fnFontStyle + "</footnote_style>";
        str += "<footnote_size>" + fnFontSize + "</footnote_size>";
        str += "<vlines>" + drawVLines + "</vlines>";
        str += "<hlines>" + drawHLines + "</hlines>";
        str += "<outline>" + outlineStroke + "</outline>";
        str += "<stroke>" + intLinesStroke + "</stroke>";
        str += "<nutInfoType>" + this.NutInfoType.getNutInfoSetId() + "</nutInfoType>";
        str += "</UCShape>";
        return str;
    }

    @Override
    public String getName() {
        return "UCNutInfoTable";
    }
}
