/*
 * Holds a label or ticket template in memory and converts it to and from its XML. loadFromXml
 * parses the whole text first, then overwrites the type, margins and page length, and then builds
 * pages, bands and shapes into a separate list. Only when every page is built does it swap that
 * list into pages; on a runtime failure it puts back the header values it already changed.
 * readShape turns each shape element into its class, resolving field indexes through field and
 * pictures through image. toXml writes the same header tags and then each page's own XML. Methods
 * that touch the page list synchronize on the template.
 */
package com.fenmeria.print;

import java.awt.Image;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A label or ticket template: its type, margins, page length and pages. It is read from and
 * written back to the XML stored in label_format.template:
 * <pre>
 * &lt;template&gt;&lt;ttype&gt;label|ticket&lt;/ttype&gt;&lt;labelType/&gt;&lt;marginTop/&gt;&lt;marginBottom/&gt;&lt;marginLeft/&gt;&lt;marginRight/&gt;&lt;pageLen/&gt;
 *   &lt;TemplatePage&gt;&lt;UCShape type="UCBand"&gt;...&lt;/UCShape&gt;...&lt;/TemplatePage&gt;...&lt;/template&gt;
 * </pre>
 * Each shape is written by its own toXml; field tags hold indexes in the Config/ConfigTkt
 * catalogues.
 */
public class Template {

    public static enum TemplateType {
        LABEL, TICKET
    }

    private TemplateType type = TemplateType.LABEL;
    private int labelType = 0;
    private PrinterMargins margins = new PrinterMargins();
    private int pageLen = 0;
    /**
     * Taken only from loadFromXml's isFixed argument, never from the XML, and toXml does not write
     * it.
     */
    private boolean fixed = false;
    private String nixTrabajo;
    /**
     * Final, so loadFromXml changes its contents in place. getPageList hands out an array copy,
     * and changes to that array do not reach this list.
     */
    private final List<TemplatePage> pages = new ArrayList<>();

    /**
     * An empty label template with no pages.
     */
    public Template() {
    }

    /**
     * Stores nixTrabajo before loading. Unreadable XML surfaces here as the
     * IllegalArgumentException thrown by loadFromXml.
     */
    public Template(String xml, boolean isFixed, boolean designMode, String nixTrabajo) {
        this.nixTrabajo = nixTrabajo;
        loadFromXml(xml, isFixed, designMode);
    }

    /**
     * Replaces this template's contents with the template read from xml. designMode is handed to
     * the shapes that draw differently while edited (fixed data, nutrition and VAT tables).
     *
     * @throws IllegalArgumentException when xml is not a readable template
     */
    public synchronized void loadFromXml(String xml, boolean isFixed, boolean designMode) {
        Element root;
        try {
            // Parsing comes before any field is touched, so XML that fails to parse leaves the
            // template unchanged.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid template XML", ex);
        }
        // These values are overwritten just below. Keeping them lets the catch block restore them
        // if building the pages fails.
        boolean oldFixed = fixed;
        TemplateType oldType = type;
        int oldLabelType = labelType;
        PrinterMargins oldMargins = margins;
        int oldPageLen = pageLen;
        this.fixed = isFixed;
        // type must be set before any shape is read, because readShape uses it to choose the
        // text-field catalogue and the ticket flag. Only "ticket", in any letter case, gives
        // TICKET; any other text gives LABEL.
        this.type = "ticket".equalsIgnoreCase(XmlUtils.getTextValue(root, "ttype")) ? TemplateType.TICKET : TemplateType.LABEL;
        this.labelType = XmlUtils.getIntValue(root, "labelType");
        // The constructor takes top, left, bottom, right, which is not the order toXml writes the
        // tags in. The tags are read by name, so their order in the XML does not matter. margins
        // is set before shapes because fixed-data shapes receive it.
        this.margins = new PrinterMargins(XmlUtils.getIntValue(root, "marginTop"), XmlUtils.getIntValue(root, "marginLeft"),
                XmlUtils.getIntValue(root, "marginBottom"), XmlUtils.getIntValue(root, "marginRight"));
        this.pageLen = XmlUtils.getIntValue(root, "pageLen");
        // Pages are built here, so the current page list stays untouched until every page has
        // loaded.
        List<TemplatePage> loaded = new ArrayList<>();
        try {
            // children looks only at direct children. This is why the shapes nested inside a band
            // are not also taken as bands, and why the inner loop sees only that band's own
            // shapes.
            for (Element pageEl : children(root, "TemplatePage")) {
                TemplatePage page = new TemplatePage(this);
                for (Element bandEl : children(pageEl, "UCShape")) {
                    UCBand.BandType bandType = UCBand.strToBandType(XmlUtils.getTextValue(bandEl, "bandType"));
                    // A UCShape at page level whose bandType strToBandType does not map is
                    // skipped, together with everything inside it.
                    if (bandType == null) {
                        continue;
                    }
                    UCBand band = new UCBand(bandType, XmlUtils.getIntValue(bandEl, "x"), XmlUtils.getIntValue(bandEl, "y"),
                            XmlUtils.getIntValue(bandEl, "w"), XmlUtils.getIntValue(bandEl, "h"));
                    for (Element shapeEl : children(bandEl, "UCShape")) {
                        band.addShape(readShape(shapeEl, band, designMode));
                    }
                    // setBand files the band by its type, so a second band of the same type on one
                    // page replaces the first.
                    page.setBand(band);
                }
                loaded.add(page);
            }
        } catch (RuntimeException ex) {
            this.fixed = oldFixed;
            this.type = oldType;
            this.labelType = oldLabelType;
            this.margins = oldMargins;
            this.pageLen = oldPageLen;
            throw ex;
        }
        // The only change to the page list in this method, made after every page has loaded.
        pages.clear();
        pages.addAll(loaded);
    }

    /**
     * Builds one shape from its element; an unknown type gives null, which a band ignores.
     */
    private UCShape readShape(Element e, UCBand band, boolean designMode) {
        boolean isTkt = TemplateType.TICKET.equals(type);
        // getAttribute returns an empty string when the attribute is missing, so a shape with no
        // type falls to the default case.
        switch (e.getAttribute("type")) {
            case "UCRect":
                return new UCRect(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "w"),
                        XmlUtils.getIntValue(e, "h"), XmlUtils.getIntValue(e, "border"), XmlUtils.getColorValue(e, "col"),
                        XmlUtils.getBooleanValue(e, "solid"), XmlUtils.getIntValue(e, "rw"), XmlUtils.getIntValue(e, "rh"));
            case "UCOval":
                return new UCOval(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "w"),
                        XmlUtils.getIntValue(e, "h"), XmlUtils.getIntValue(e, "border"), XmlUtils.getColorValue(e, "col"),
                        XmlUtils.getBooleanValue(e, "solid"));
            case "UCLine":
                return new UCLine(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "w"),
                        XmlUtils.getIntValue(e, "h"), XmlUtils.getIntValue(e, "border"), XmlUtils.getColorValue(e, "col"));
            case "UCRegPolygon":
                return new UCRegPolygon(XmlUtils.getIntValue(e, "x1"), XmlUtils.getIntValue(e, "y1"), XmlUtils.getIntValue(e, "x2"),
                        XmlUtils.getIntValue(e, "y2"), XmlUtils.getIntValue(e, "s"), XmlUtils.getIntValue(e, "border"),
                        XmlUtils.getColorValue(e, "col"), XmlUtils.getBooleanValue(e, "solid"));
            case "UCText":
                // A text's field index is looked up in the ticket catalogue or the label
                // catalogue, according to the type loaded above.
                return new UCText(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "w"),
                        XmlUtils.getIntValue(e, "h"), field(isTkt ? ConfigTkt.FIELDS : Config.FIELDS, e, 0),
                        XmlUtils.getTextValue(e, "text"), XmlUtils.getTextValue(e, "font"), XmlUtils.getIntValue(e, "style"),
                        XmlUtils.getIntValue(e, "size"), XmlUtils.getIntValue(e, "align"), XmlUtils.getColorValue(e, "col"),
                        XmlUtils.getIntValue(e, "inv"), isTkt, true);
            case "UCImage":
                // Images and barcodes always use their own catalogues, whatever the template type.
                return new UCImage(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), field(Config.IMAGE_FIELDS, e, 0),
                        XmlUtils.getIntValue(e, "w"), XmlUtils.getIntValue(e, "h"), XmlUtils.getColorValue(e, "col"), image(e));
            case "UCBarcode":
                return new UCBarcode(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), field(Config.BARCODE_FIELDS, e, 0),
                        XmlUtils.getTextValue(e, "value"), XmlUtils.getIntValue(e, "ori"), XmlUtils.getDoubleValue(e, "mw"),
                        XmlUtils.getIntValue(e, "bh"), XmlUtils.getIntValue(e, "bc"));
            case "UCQrCode":
                return new UCQrCode(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "dim"),
                        XmlUtils.getTextValue(e, "value"));
            case "UCFixData":
                // Reads two field indexes, from the first and second field tags. It also receives
                // the band's size and the margins object loaded above.
                UCFixData fixData = new UCFixData(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"), XmlUtils.getIntValue(e, "w"),
                        XmlUtils.getIntValue(e, "h"), field(Config.FIELDS, e, 0), field(Config.FIELDS, e, 1),
                        XmlUtils.getTextValue(e, "font"), XmlUtils.getIntValue(e, "style"), XmlUtils.getIntValue(e, "size"),
                        XmlUtils.getIntValue(e, "outline"), designMode, "", band.getWidth(), band.getHeight(), margins);
                fixData.setOutlineStroke(XmlUtils.getIntValue(e, "outline"));
                return fixData;
            case "UCNutInfoTable":
                UCNutInfoTable nutTable = new UCNutInfoTable(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"),
                        XmlUtils.getIntValue(e, "w"), XmlUtils.getIntValue(e, "h"), XmlUtils.getIntValue(e, "hh"),
                        XmlUtils.getIntValue(e, "rh"), XmlUtils.getTextValue(e, "title"), XmlUtils.getTextValue(e, "title_font"),
                        XmlUtils.getIntValue(e, "title_style"), XmlUtils.getIntValue(e, "title_size"), null,
                        XmlUtils.getTextValue(e, "font"), XmlUtils.getIntValue(e, "style"), XmlUtils.getIntValue(e, "size"),
                        XmlUtils.getBooleanValue(e, "show_footnote"), XmlUtils.getTextValue(e, "footnote"),
                        XmlUtils.getTextValue(e, "footnote_font"), XmlUtils.getIntValue(e, "footnote_style"),
                        XmlUtils.getIntValue(e, "footnote_size"), XmlUtils.getBooleanValue(e, "hlines"),
                        XmlUtils.getBooleanValue(e, "vlines"), XmlUtils.getIntValue(e, "outline"), XmlUtils.getIntValue(e, "stroke"),
                        designMode, XmlUtils.getTextValue(e, "nutInfoType"));
                nutTable.setOutlineStroke(XmlUtils.getIntValue(e, "outline"));
                nutTable.setIntLinesStroke(XmlUtils.getIntValue(e, "stroke"));
                return nutTable;
            case "UCIVAInfoTable":
                UCIVAInfoTable ivaTable = new UCIVAInfoTable(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"),
                        XmlUtils.getIntValue(e, "w"), XmlUtils.getIntValue(e, "h"), XmlUtils.getIntValue(e, "hh"),
                        XmlUtils.getIntValue(e, "rh"), XmlUtils.getTextValue(e, "title"), XmlUtils.getTextValue(e, "title_font"),
                        XmlUtils.getIntValue(e, "title_style"), XmlUtils.getIntValue(e, "title_size"), null,
                        XmlUtils.getTextValue(e, "font"), XmlUtils.getIntValue(e, "style"), XmlUtils.getIntValue(e, "size"),
                        XmlUtils.getBooleanValue(e, "show_footnote"), XmlUtils.getTextValue(e, "footnote"),
                        XmlUtils.getTextValue(e, "footnote_font"), XmlUtils.getIntValue(e, "footnote_style"),
                        XmlUtils.getIntValue(e, "footnote_size"), XmlUtils.getBooleanValue(e, "hlines"),
                        XmlUtils.getBooleanValue(e, "vlines"), XmlUtils.getIntValue(e, "outline"), XmlUtils.getIntValue(e, "stroke"),
                        designMode);
                ivaTable.setOutlineStroke(XmlUtils.getIntValue(e, "outline"));
                ivaTable.setIntLinesStroke(XmlUtils.getIntValue(e, "stroke"));
                return ivaTable;
            case "UCNutInfoRotulo":
                // The field is resolved only when a field tag exists; without one this shape gets
                // null, not the id-0 entry that field would return.
                return new UCNutInfoRotulo(XmlUtils.getIntValue(e, "x"), XmlUtils.getIntValue(e, "y"),
                        e.getElementsByTagName("field").getLength() > 0 ? field(Config.IMAGE_FIELDS, e, 0) : null,
                        XmlUtils.getIntValue(e, "w"), XmlUtils.getIntValue(e, "h"), XmlUtils.getColorValue(e, "col"),
                        XmlUtils.getTextValue(e, "type"), XmlUtils.getIntValue(e, "orientation"), XmlUtils.getIntValue(e, "cant"),
                        image(e), XmlUtils.getIntValue(e, "auto"), XmlUtils.getDoubleValue(e, "dw"), XmlUtils.getDoubleValue(e, "dh"));
            default:
                return null;
        }
    }

    /**
     * The catalogue entry at the index held by the n-th field tag. A missing tag or an index
     * outside the catalogue gives the catalogue's entry with id 0 (no data field).
     */
    private static Field field(List<?> catalog, Element e, int n) {
        // getElementsByTagName searches every descendant in document order, not just direct
        // children, so n counts field tags anywhere under the shape.
        NodeList nl = e.getElementsByTagName("field");
        // -1 stands for "no usable index". A missing tag, or text that is not an integer, leaves
        // it at -1 and leads to the fallback below.
        int index = -1;
        if (nl.getLength() > n) {
            try {
                index = Integer.parseInt(nl.item(n).getTextContent().trim());
            } catch (NumberFormatException ex) {
                index = -1;
            }
        }
        // The number is a position in the list, not an id. With a five-entry catalogue, "3"
        // returns the entry at position 3, while "7" or "-2" go to the fallback.
        if (index >= 0 && index < catalog.size()) {
            return (Field) catalog.get(index);
        }
        // The fallback is the first entry whose id is 0, or failing that the first entry. An empty
        // catalogue makes catalog.get(0) throw IndexOutOfBoundsException.
        for (Object f : catalog) {
            if (((Field) f).getId() == 0) {
                return (Field) f;
            }
        }
        return (Field) catalog.get(0);
    }

    private static Image image(Element e) {
        // A shape without an img tag simply has no image; this is not an error.
        if (e.getElementsByTagName("img").getLength() == 0) {
            return null;
        }
        try {
            return XmlUtils.getImageValue(e, "img");
        } catch (java.io.IOException ex) {
            throw new IllegalArgumentException("Invalid image in template", ex);
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        // Text and whitespace nodes are skipped. Matching is by exact tag name, so tag case
        // matters.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    public synchronized String toXml() {
        // Built by plain concatenation. The header values are numbers or fixed words, so they need
        // no escaping; page XML comes from each page's own toXml.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template>";
        // Writes one of the two words that loadFromXml tells apart.
        xml = xml.concat("<ttype>" + (TemplateType.TICKET.equals(type) ? "ticket" : "label") + "</ttype>");
        xml = xml.concat("<labelType>" + labelType + "</labelType>");
        xml = xml.concat("<marginTop>" + margins.getTop() + "</marginTop>");
        xml = xml.concat("<marginBottom>" + margins.getBottom() + "</marginBottom>");
        xml = xml.concat("<marginLeft>" + margins.getLeft() + "</marginLeft>");
        xml = xml.concat("<marginRight>" + margins.getRight() + "</marginRight>");
        xml = xml.concat("<pageLen>" + pageLen + "</pageLen>");
        // Pages are written in list order, and loadFromXml reads them back in document order, so
        // the page order survives a round trip.
        for (TemplatePage page : pages) {
            xml = xml.concat(page.toXml());
        }
        return xml.concat("</template>");
    }

    /**
     * Appends a page with empty bands of the same types and bounds as the first page's, or a
     * single header of page width by page length when there is no page yet.
     */
    public synchronized TemplatePage addPage() {
        // With no pages, getPageWidth falls back to the printer width. Example: a label template
        // with pageLen 300 gets a header at (0,0) that is Config.WIDTH_PIXELS wide and 300 high.
        TemplatePage page = new TemplatePage(this);
        if (pages.isEmpty()) {
            page.setBand(new UCBand(UCBand.BandType.HEADER, 0, 0, getPageWidth(), pageLen));
        } else {
            // Only each band's type and bounds are copied; the first page's shapes are not.
            for (UCBand b : pages.get(0).getBands()) {
                page.setBand(new UCBand(b.getType(), b.getX(), b.getY(), b.getWidth(), b.getHeight()));
            }
        }
        pages.add(page);
        return page;
    }

    public synchronized void removePage(int index) {
        // List.remove(int) throws IndexOutOfBoundsException when index is negative or not less
        // than the number of pages.
        pages.remove(index);
    }

    public synchronized TemplatePage[] getPageList() {
        // Returns a new array on each call, so callers can loop over it while pages are added or
        // removed.
        return pages.toArray(new TemplatePage[0]);
    }

    public TemplateType getType() {
        return type;
    }

    public int getLabelType() {
        return labelType;
    }

    public int getPageLen() {
        return pageLen;
    }

    /**
     * A label's pages are as long as this: DrawingPanel gives the header this height.
     */
    public void setPageLen(int pageLen) {
        // In this class, only addPage on a template with no pages reads this value. Headers that
        // already exist keep their height.
        this.pageLen = pageLen;
    }

    /**
     * The width of the first page's header; without one, the printer's width for the type.
     */
    public synchronized int getPageWidth() {
        // Example: a ticket whose first page has only a detail band has no header, so the width
        // comes from ConfigTkt.WIDTH_PIXELS.
        if (!pages.isEmpty() && pages.get(0).getHeader() != null) {
            return pages.get(0).getHeader().getWidth();
        }
        return TemplateType.TICKET.equals(type) ? ConfigTkt.WIDTH_PIXELS : Config.WIDTH_PIXELS;
    }

    public PrinterMargins getMargins() {
        return margins;
    }

    public void setMargins(PrinterMargins margins) {
        // This replaces the reference. Fixed-data shapes built during loading keep the margins
        // object they were given then.
        this.margins = margins;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * The table type of the first nutrition table found, or null when there is none.
     */
    public synchronized String getNutInfoType() {
        // The search goes through pages in order, then bands in legal header, header, detail,
        // footer order, then shapes in list order, and returns the first match.
        for (TemplatePage page : pages) {
            for (UCBand band : page.getBands()) {
                for (UCShape shape : band.getShapeList()) {
                    if (shape instanceof UCNutInfoTable) {
                        return ((UCNutInfoTable) shape).getNutInfoType();
                    }
                }
            }
        }
        return null;
    }
}
