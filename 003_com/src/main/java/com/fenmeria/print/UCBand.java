/*
 * A layout band that holds child shapes inside one rectangle, moves them along with itself, writes
 * itself and its children as XML, and paints them over a background cut in by printer margins.
 * Every read or change of the child list locks on that list. setX and setY shift every child by
 * the same offset as the band. toXml writes the band's own fields first, then each child's XML,
 * with any UCFixData child moved to the end. draw takes margins and layout type from a template
 * (or from defaults when there is none), fills a grey area, fills the inner band rectangle over
 * it, and then draws the children.
 */
package com.fenmeria.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class UCBand extends UCShape {

    /**
     * Each constant supplies the text written into the bandType element by toXml, and
     * strToBandType matches against that same text.
     */
    public static enum BandType {
        HEADERLEGAL {
            @Override
            public final String getName() { return "HeaderLegal"; }  
        },
        HEADER {
            @Override
            public final String getName() { return "Header"; }  
        },
        DETAIL {
            @Override
            public final String getName() { return "Detail"; }
        },
        FOOTER {
            @Override
            public final String getName() { return "Footer"; }
        };

        public abstract String getName();
    }
  
    private BandType type;
    /**
     * Child shapes in drawing order; every method in this class that touches the list synchronizes
     * on it.
     */
    private final List<UCShape> shapes;
    
    /**
     * Set only through the second constructor; when true, the band starts with one UCFixData
     * child.
     */
    private boolean addUCFixData = false;

    //Constructor
    public UCBand(BandType type, int x, int y, int w, int h) {
        super(x, y, w, h, Color.BLACK, true);
        this.x = x; this.y = y;
        this.height = h; this.width = w; 
        this.type = type;
        shapes = new ArrayList<>();
    }
    
    public UCBand(BandType type, int x, int y, int w, int h, boolean addUCFixData){
        super(x, y, w, h, Color.BLACK, true);
        
        this.x = x; this.y = y;
        this.height = h; this.width = w; 
        this.type = type;
        
        this.addUCFixData = addUCFixData;
        
        shapes = new ArrayList<>();
        // The 180 by 57 size matches what UCFixData.draw recomputes for font size 18 (18*10 = 180,
        // 18*3+3 = 57), so the box keeps this size once drawn.
        if(this.addUCFixData){
            this.addShape(new UCFixData(
                    0, 
                    0, 
                    180, 
                    57, 
                    new Field(18, "system", "weight", "weight"), //peso 
                    new Field(10, "system", "tare", "tare"), //tara
                    "Malgun Gothic", 
                    Font.PLAIN, 
                    18, 
                    2, 
                    false, 
                    "kg", 
                    100, 
                    100, 
                    new PrinterMargins(0, 0, 0, 0)));
        }
    }

    @Override
    public void setX(int x){
        // Children are shifted by the band's delta so they stay in place relative to it: a band at
        // x=10 with a child at 25, moved to 40, gives dx=30 and the child ends at 55. Children are
        // moved by writing their x field directly, not through their setX.
        int dx = x-this.x;
        this.x = x;
        synchronized(shapes) {
            shapes.stream().forEach((shape) -> { shape.x += dx; });
        }
    }
    
    @Override
    public void setY(int y) {
        // Same delta rule as setX, applied to y.
        int dy = y-this.y;
        this.y = y;
        synchronized(shapes) {
            shapes.stream().forEach((shape) -> { shape.y += dy; });
        }
    }
    
    //Métodos
    public synchronized UCShape[] getShapeList() {
        synchronized(shapes) {
            return shapes.toArray(new UCShape[0]);
        }
    }
    
    public void addShape(UCShape shape) {
        // A null shape is ignored without an error.
        if(null == shape)
            return;
        
        synchronized(shapes) {
            shapes.add(shape);
        }
    }
    
    public void removeShape(UCShape shape){
        if(null == shape)
            return;
        
        synchronized(shapes) {
            // Removes the first element equal to the argument; a shape not in the list leaves the
            // list unchanged.
            if(shapes.contains(shape)) {
                shapes.remove(shape);
            } 
        }
    }
    
    public void removeShapeAtIndex(int i){
        synchronized(shapes) {
            // Checks both ends before removing: with three shapes, index 3 or -1 throws and the
            // list is left untouched.
            if(i < 0 || i >= shapes.size()) {
                throw new IndexOutOfBoundsException();
            }
            try {
                shapes.remove(i);
            } catch (IndexOutOfBoundsException e) {
                throw e;
            }
        }
    }

    
    //Conversión UC Band (XML)
    @Override
    public String toXml() {

        // Holds the XML of a UCFixData child; if there are several, each one overwrites the
        // previous, so only the last is written.
        String fixData_xml = "";

        // Element order is bandType, x, y, w, h, then the children, then the closing tag.
        String xml = "<UCShape type=\"UCBand\">";

        //bandtype
        xml = xml.concat("<bandType>" + this.type.getName() + "</bandType>");
        
        //coordinates
        xml = xml.concat("<x>" + this.x + "</x>");
        xml = xml.concat("<y>" + this.y + "</y>");
        xml = xml.concat("<w>" + this.width + "</w>");
        xml = xml.concat("<h>" + this.height + "</h>");

        synchronized(shapes) {
            // The fixed data shape is always written after the other shapes
            for (UCShape shape : shapes) {
                UCShape s;
                if (((s = shape) instanceof UCFixData)){
                    fixData_xml = ((UCFixData)s).toXml();
                } else {                
                    xml = xml.concat(s.toXml());
                }
            }
            
            if(!fixData_xml.isEmpty()) {
                xml = xml.concat(fixData_xml);
            }
        }
        
        xml = xml.concat("</UCShape>");

        return xml;
    }
    
    //Dibujar Band
    @Override
    public void draw(Graphics g) {
        // With no template, the defaults chosen in draw(Graphics, Template) apply.
        this.draw(g, null);
    }
    
    public void draw(Graphics g, Template template) {
        Graphics2D g2 = (Graphics2D)g;
        
        PrinterMargins margins;
        Template.TemplateType templateType;
        
        // Without a template, a HEADER band uses zero margins with label layout, and every other
        // type uses zero margins built with five values and ticket layout.
        if(null == template) {
            if (BandType.HEADER.equals(this.type)) {
                margins = new PrinterMargins(0, 0, 0, 0);
                templateType = Template.TemplateType.LABEL;
            } else {
                margins = new PrinterMargins(0, 0, 0, 0, 0);
                templateType = Template.TemplateType.TICKET;
            }
        } else {
            margins = template.getMargins();
            templateType = template.getType();
        }
        
        // Draw grid
        g.setColor(new Color(221, 221, 221)); //Color de fondo: Gris
        // The whole band area is painted grey first, so whatever the inner rectangle below leaves
        // uncovered shows as grey margin.
        g.fillRect(x, y, width, height);
        
        // Draw band
        int xBand, yBand, widthBand, heightBand;
        
        // Inset by the left, right and legal-top margins, with no bottom inset: a band at 0,0
        // sized 400 by 100, with left 10, right 10 and topLegal 20, gives an inner rectangle at
        // 10,20 sized 380 by 80.
        if (BandType.HEADERLEGAL.equals(this.type)) {           
            xBand = x + margins.getLeft();
            yBand = y + margins.getTopLegal();
            widthBand = width - margins.getLeft() - margins.getRight();
            heightBand = height - margins.getTopLegal();
            
            g2.setColor(new Color(255, 255, 255));
        
        } else if (BandType.HEADER.equals(this.type)) {
            xBand = x + margins.getLeft();
            yBand = y + margins.getTop();
            widthBand = width - margins.getLeft() - margins.getRight();
            // The bottom margin is subtracted only for label templates; for a ticket, a header
            // runs to the band's bottom edge.
            if(Template.TemplateType.LABEL.equals(templateType)) {
                heightBand = height - margins.getTop() - margins.getBottom();
            } else {
                heightBand = height - margins.getTop();
            }
            
            g2.setColor(new Color(255, 255, 255));
            
        } else if (BandType.DETAIL.equals(this.type)) {
            // Detail bands use only the horizontal insets and keep their full height.
            xBand = x + margins.getLeft();
            yBand = y;
            widthBand = width - margins.getLeft() - margins.getRight();
            heightBand = height;
            
            g2.setColor(new Color(240, 200, 160)); //Color fondo: naranja claro
            
        } else {
            // Reached by FOOTER and by any type not matched above; only the bottom margin is cut
            // from the height.
            xBand = x + margins.getLeft();
            yBand = y;
            widthBand = width - margins.getLeft() - margins.getRight();
            heightBand = height - margins.getBottom();
            
            g2.setColor(new Color(255, 255, 255));
        }

        g2.fillRect(xBand, yBand, widthBand, heightBand);
        
        
        // Draw Shapes
        synchronized(shapes) {
            // Children are drawn in list order, so later shapes paint over earlier ones; a
            // selected shape is highlighted right after it is drawn.
            for (UCShape shape : shapes) {
                UCShape s;
                (s = shape).draw(g2);
                if (s.isSelected()){
                    s.highlight(g2);
                }
            }
        }
    }
    
    public BandType getType() {
        return this.type;
    }
    
    public void setType(BandType type) {
        this.type = type;
    }
    
    @Override
    public String getName() {
        return "UCBand";
    }
    

    /**
     * Exact, case-sensitive match against getName; an unknown or null string returns null.
     */
    public static BandType strToBandType(String bandType){
        
        if(BandType.DETAIL.getName().equals(bandType)){
            return BandType.DETAIL;
        }else if(BandType.FOOTER.getName().equals(bandType)){
            return BandType.FOOTER;
        }else if(BandType.HEADER.getName().equals(bandType)){
            return BandType.HEADER;
        }else if(BandType.HEADERLEGAL.getName().equals(bandType)){
            return BandType.HEADERLEGAL;
        }
        
        return null;
    }

    
}
