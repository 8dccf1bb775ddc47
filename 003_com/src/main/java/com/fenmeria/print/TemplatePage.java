package com.fenmeria.print;

/**
 * One page of a template: at most one band of each type (legal header, header, detail, footer).
 * A label page uses the header only; a ticket prints header, detail once per item and footer.
 */
public class TemplatePage {

    private final Template parent;

    private UCBand headerLegal;
    private UCBand header;
    private UCBand detail;
    private UCBand footer;

    public TemplatePage(Template parent) {
        this.parent = parent;
    }

    public Template getParent() {
        return parent;
    }

    /**
     * Puts the band in the slot of its type, replacing the band that was there.
     */
    public void setBand(UCBand band) {
        switch (band.getType()) {
            case HEADERLEGAL:
                headerLegal = band;
                break;
            case HEADER:
                header = band;
                break;
            case DETAIL:
                detail = band;
                break;
            default:
                footer = band;
                break;
        }
    }

    public UCBand getHeaderLegal() {
        return headerLegal;
    }

    public UCBand getHeader() {
        return header;
    }

    public UCBand getDetail() {
        return detail;
    }

    public UCBand getFooter() {
        return footer;
    }

    /**
     * The bands present, in the order they are written.
     */
    public UCBand[] getBands() {
        return java.util.Arrays.stream(new UCBand[] { headerLegal, header, detail, footer })
                .filter(b -> b != null).toArray(UCBand[]::new);
    }

    public String toXml() {
        String xml = "<TemplatePage>";
        for (UCBand band : getBands()) {
            xml = xml.concat(band.toXml());
        }
        return xml.concat("</TemplatePage>");
    }
}
