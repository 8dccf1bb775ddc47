/*
 * A box that shows weight and tare, each as a title on the left and a value on the right, filled
 * with sample values. The constructor stores font, fields, environment size and margins, and
 * builds the sample strings with the unit. draw resizes the box from the font size, pulls it
 * inside the environment and its margins, paints a white box with a black border, and draws four
 * UCText lines. toXml writes geometry, font, the two title constants, each field's position in
 * Config.FIELDS, and the outline width.
 */
package com.fenmeria.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class UCFixData extends UCShape {

    /**
     * Both titles are read from the resource bundle when the class loads; a missing key throws
     * MissingResourceException at that point and the class cannot be used.
     */
    public static final String TITLE_WEIGHT = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("PESO");
    public static final String TITLE_TARE = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle").getString("TARA");
    
    private final boolean antiAlias;
    
    /**
     * Untyped list; each element is cast to BarcodeErrorListener when notifications are sent.
     */
    private final List errorListeners = new LinkedList();
    
    protected String fontName;
    protected int fontSize;
    protected int fontStyle;
    protected String title_weight; 
    protected String title_tare;
    /**
     * Starts empty so the constructor always replaces it with a sample value.
     */
    protected String data_weight = "";
    protected String data_tare = "";
    protected String unimedi = ""; //Unit
    protected Field field_weight;
    protected Field field_tare;
    /**
     * Together with envHeight, this is the area draw keeps the box inside.
     */
    protected int envWidth;
    protected int envHeight;
    protected PrinterMargins margins;
    
    protected int outlineStroke; //Outline stroke 
    protected boolean isDesignMode;

    public PrinterMargins getMargins() {
        return margins;
    }

    public void setMargins(PrinterMargins margins) {
        this.margins = margins;
    }
    
    public int getEnvWidth() {
        return envWidth;
    }
    
    public void setEnvWidth(int envWidth) {
        this.envWidth = envWidth;
    }
    
    public int getEnvHeight() {
        return envHeight;
    }
    
    public void setEnvHeight(int envHeight) {
        this.envHeight = envHeight;
    }
    
    public Field getField_weight() {
        return field_weight;
    }
    
    public void setField_weight(Field field_weight) {
        this.field_weight = field_weight;
    }
    
    public Field getField_tare() {
        return field_tare;
    }
    
    public void setField_tare(Field field_tare) {
        this.field_tare = field_tare;
    }
    
    public String getData_weight() {
        return data_weight;
    }
    
    public void setData_weight(String data_weight) {
        this.data_weight = data_weight;
    }
    
    public String getData_tare() {
        return data_tare;
    }
    
    public void setData_tare(String data_tare) {
        this.data_tare = data_tare;
    }

    //Constructor UC Datos Fijos
    UCFixData(int x, int y, int width, int height, Field fweight, Field ftare, String font, int style, int size, int outlinestroke, boolean desingnMode, String unit, int envWidth, int envHeight, PrinterMargins margins) {
        
        super(x, y, width, height, Color.RED, true);
                
        this.fontSize = size;
        this.fontStyle = style;
        this.fontName = font;
                
        this.title_weight = TITLE_WEIGHT; 
        this.title_tare = TITLE_TARE;
        
        this.field_weight = fweight;
        this.field_tare = ftare;
        
        this.isDesignMode = desingnMode;
       
        this.fontName = font;
        this.fontSize = size;
        this.fontStyle = style;
        
        this.envWidth = envWidth;
        this.envHeight = envHeight;
        
        this.margins = margins;
        
        // An empty unit becomes "kg"; a null unit throws a NullPointerException on isEmpty.
        if(unit.isEmpty()){
            unit = "kg";
        }
        
        //Data fix weight
        if(this.data_weight.isEmpty()){
            this.data_weight = "12,123 " + unit + " (N)";
        }
        
        //Data fix tare
        if(this.data_tare.isEmpty()){
            this.data_tare = "1,234 " + unit + " (T)";
        }
        
        //Outline stroke
        this.outlineStroke = 2;
        
        
        antiAlias = false;   
        
    }
    
    @Override
    public String toXml() {
        
        String xml = "<UCShape type=\"UCFixData\">";
        
        xml = xml.concat("<x>" + this.x + "</x>");
        xml = xml.concat("<y>" + this.y + "</y>");
        xml = xml.concat("<w>" + this.width + "</w>");
        xml = xml.concat("<h>" + this.height + "</h>");
        xml = xml.concat("<font>" + fontName + "</font>");
        xml = xml.concat("<style>" + fontStyle + "</style>");
        xml = xml.concat("<size>" + fontSize + "</size>");
        //Fix data weight
        xml = xml.concat("<text>" + TITLE_WEIGHT + "</text>");
        // Fields are saved as their positions in Config.FIELDS. The text elements come from the
        // static titles, not from title_weight or title_tare.
        xml = xml.concat("<field>" + Config.FIELDS.indexOf(field_weight) + "</field>");

        //Fix data tare
        xml = xml.concat("<text>" + TITLE_TARE + "</text>");
        xml = xml.concat("<field>" + Config.FIELDS.indexOf(field_tare) + "</field>");
        
        
        //Outline stroke
        xml = xml.concat("<outline>" + this.outlineStroke + "</outline>");
        
        xml = xml.concat("</UCShape>");
        
        return xml;
    }
    
      @Override
    public String getName() {
        return "UCFixData";
    }
    
    public void addErrorListener(BarcodeErrorListener bel) {
        errorListeners.add(bel);
    }
    
    public void removeErrorListener(BarcodeErrorListener bel) {
        errorListeners.remove(bel);
    }
    
    public void fireSuccessNotification() { 
        for (Iterator it = errorListeners.iterator(); it.hasNext();) {
            BarcodeErrorListener bel = (BarcodeErrorListener)it.next();
            bel.notifySuccess();
        }
    }
    
    public void fireErrorNotification(Exception e) { 
        for (Iterator it = errorListeners.iterator(); it.hasNext();) {
            BarcodeErrorListener bel = (BarcodeErrorListener)it.next();
            bel.notifyException(e);
        }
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
    
    public int getOutlineStroke() {
        return outlineStroke;
    }
    
    public void setOutlineStroke(int outlineStroke) {
        this.outlineStroke = outlineStroke;
    }
     
    @Override
    public void draw(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        
        // The border is stroked outlineStroke pixels wide.
        BasicStroke bs = new BasicStroke(this.outlineStroke);
        
        PrinterMargins margins = this.getMargins();
        
        // Turns on antialiasing on the Graphics passed in; the setting stays on it after draw
        // returns.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(Color.white);

        //Bounds fixdata
        this.width = (this.getFontSize() * 10) ;
        // The size depends only on the font size and overwrites any stored size: width is 10 times
        // it and height is 3 times it plus 3, so size 18 gives 180 by 57.
        this.height = (this.getFontSize() * 3) + 3 ;
              
        //Bounds enviroment
        //left (left margin)
        if( this.x < margins.getLeft() ){
            this.x = margins.getLeft();           
        }
        //right (right margin)
        if( (this.x + this.width + margins.getRight()) > this.envWidth) { 
            // This check runs after the left-margin check and can push x back below it: with
            // envWidth 100, width 180 and zero margins, x becomes 100 - 180 = -80, which the x-min
            // check below resets to 0.
            this.x = this.envWidth - this.width - margins.getRight();           
        }
        //top (top margin)
        if( this.y < margins.getTop() ){
            this.y = margins.getTop();
        }
        //bottom (bottom margin)
        if( (this.y + this.height) > this.envHeight){
            // The bottom check uses envHeight alone, with no bottom margin.
            this.y = this.envHeight - this.height;
        }
        //x min
        if(this.x < 0){
            // Runs last, so a negative x or y left by the right or bottom check ends on the left
            // or top margin.
            this.x = margins.getLeft();           
        }
        //y min
        if(this.y < 0){
            this.y = margins.getTop();
        }
  
        //Paint white background for fix data
        g2.fillRect(this.x, this.y, this.width, this.height);
        
        //Border and displace x,y
        g2.setColor(Color.black);
        
        //top line 
        g2.setStroke(bs);
        // Border lines run along the box edges, and Java2D centers a stroke on its path, so half
        // of each line's width lies outside the filled rectangle.
        g2.drawLine(this.x, this.y, this.x + this.width, this.y);
        
        //bottom line
        g2.setStroke(bs);
        g2.drawLine(this.x, this.y + this.height, this.x + this.width, this.y + this.height);
        
        //left line
        g2.setStroke(bs);
        g2.drawLine(this.x, this.y, this.x, this.y + this.height);
        
        //right line
        g2.drawLine(this.x + this.width, this.y, this.x + this.width, this.y + this.height);
                    
        //Printing weight title
        UCText ucTitleWeight = new UCText(
                this.x + this.outlineStroke + 1, //x
                this.y + this.outlineStroke + 1, //y
                this.width - (2*(this.outlineStroke+1)), //w
                1, //h
                null, //ph
                TITLE_WEIGHT, //value
                this.fontName, //font name
                this.fontStyle, //style
                this.fontSize, //size
                0, //align (left)
                this.color, //color
                0, //angle
                false, //isTxtCoded
                false); //isDebug
        // The weight title and value share the top row and are told apart by alignment. Both are
        // inset by outlineStroke + 1 on each side, so with stroke 2 and width 180 the text width
        // is 174.
        ucTitleWeight.draw(g2);
        
        //Printing data
        UCText ucDataW = new UCText(
                this.x + this.outlineStroke + 1, //x
                this.y + this.outlineStroke + 1, //y
                this.width - (2*(this.outlineStroke+1)), //w
                1, //h
                null, //ph
                this.data_weight, //value
                this.fontName, //font name
                this.fontStyle, //style
                this.fontSize, //size
                1, //align (right)
                this.color, //color
                0, //angle
                false, //isTxtCoded
                false); //isDebug
        // The value uses the same box as its title, with alignment 1 instead of 0.
        ucDataW.draw(g2);
        

        //Printing tare title
        UCText ucTitleTare = new UCText(
                this.x + this.outlineStroke + 1, //x
                this.y + this.outlineStroke + (this.height/2), //y
                this.width - (2*(this.outlineStroke+1)), //w
                1, //h
                null, //ph
                TITLE_TARE, //value
                this.fontName, //font name
                this.fontStyle, //style
                this.fontSize, //size
                0, //align (left)
                this.color, //color
                0, //angle
                false, //isTxtCoded
                false); //isDebug
        // The tare row starts at y + outlineStroke + height/2; with height 57 and stroke 2, that
        // is y + 30.
        ucTitleTare.draw(g2);
        
        //Printing tare                
        UCText ucDataTare = new UCText(
                this.x + this.outlineStroke + 1, //x
                this.y + this.outlineStroke + (this.height/2), //y
                this.width - (2*(this.outlineStroke+1)), //w
                1, //h
                null, //ph
                this.data_tare, //value
                this.fontName, //font name
                this.fontStyle, //style
                this.fontSize, //size
                1, //align (right)
                this.color, //color
                0, //angle
                false, //isTxtCoded
                false); //isDebug
        // The tare value shares the tare title's box, with alignment 1 instead of 0.
        ucDataTare.draw(g2);

    }
    
}
