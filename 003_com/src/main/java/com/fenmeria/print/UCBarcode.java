/*
 * A barcode shape that wraps a barcode4j bean chosen by a numeric type id, renders it to a one-bit
 * bitmap when drawn, and reports the result to registered listeners. setBarcode picks the bean.
 * ITF-14 uses the separate beanITF14 field, so every method that configures a bean first checks
 * the type to pick the right one. draw sets height and font size, generates the symbol into a new
 * canvas, finishes it, draws the image, and takes the image's pixel size as the shape's width and
 * height. toXml writes position, value, settings, type id and the field's position in
 * Config.BARCODE_FIELDS.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.TemplateEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.ChecksumMode;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.codabar.CodabarBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixBean;
import org.krysalis.barcode4j.impl.int2of5.ITF14Bean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

public class UCBarcode extends UCShape {

    public static final double dotSizeMM = 0.125;
    /**
     * 203.2 follows from dotSizeMM: 25.4 mm per inch divided by 0.125 mm per dot. draw and
     * setOrientation pass the integer 203 to the canvas.
     */
    public static final double dpi = 203.2;
    public static final double MODULE_WIDTH = 0.25;
    public static final int BAR_HEIGHT = 10;
    
    private String value;

    /**
     * Bean for every supported type except ITF-14; setBarcode leaves it unchanged when ITF-14 is
     * chosen.
     */
    private AbstractBarcodeBean bean;
    
    /**
     * Used only when the type is ITF-14; every method that configures a bean reads this field in
     * that case and bean otherwise.
     */
    private org.krysalis.barcode4j.impl.int2of5.ITF14Bean beanITF14;	

    private BarcodeType barcode;
    private int orientation;
    private double moduleWidth;
    private int barHeight;
    private Field field;

    /**
     * Replaced by a new canvas at each draw and in setOrientation.
     */
    private BitmapCanvasProvider canvas;    
    
    private final boolean antiAlias;
    
    /**
     * Untyped list; each element is cast to BarcodeErrorListener when notifications are sent.
     */
    private final List errorListeners = new LinkedList();

    //Constructor
    UCBarcode(int x, int y, Field field, String value, int orientation, double module_width, int barHeightMM, int barcode) {
        // Width and height start at 0 and are set from the rendered bitmap in draw. setBarcode
        // must run before the bean settings below, because it creates the bean they are applied
        // to.
        super(x, y, 0, 0, Color.BLACK, false);
        this.field = field;
        this.value = value;
        this.orientation = orientation;
        this.moduleWidth = module_width;
        this.barHeight = barHeightMM;
        this.setBarcode(new BarcodeType(barcode));

        // ITF-14 (id 6) uses its own bean
        if(this.barcode.getId() == BarcodeType.ITF14){
            // ITF-14 gets half the module width, so 0.5 becomes 0.25. The bearer bar width of 1
            // set here is overridden to 0 each time draw runs.
            this.beanITF14.setModuleWidth(module_width/2);
            this.beanITF14.doQuietZone(true);
            this.beanITF14.setBarHeight(barHeightMM);
            this.beanITF14.setBearerBarWidth(1);
        }else{      
            this.bean.setModuleWidth(module_width);
            this.bean.doQuietZone(true);
            this.bean.setBarHeight(barHeightMM);
        }
        this.antiAlias = false;
    }
    
    
    //Conversión UCBarcode (XML)
    @Override
    public String toXml() {
        
        String xml = "<UCShape type=\"UCBarcode\">";
        
        xml = xml.concat("<x>" + this.x + "</x>");
        xml = xml.concat("<y>" + this.y + "</y>");
        xml = xml.concat("<value>" + XmlUtils.escape(this.value) + "</value>");
        xml = xml.concat("<ori>" + this.orientation + "</ori>");
        xml = xml.concat("<mw>" + this.moduleWidth + "</mw>");
        xml = xml.concat("<bh>" + this.barHeight + "</bh>");
        xml = xml.concat("<bc>" + this.barcode.getId() + "</bc>");
        
        if (null != field){
          // The field is saved as its position in Config.BARCODE_FIELDS, not by name; with no
          // field, the element is left out.
          xml = xml.concat("<field>" + Config.BARCODE_FIELDS.indexOf(this.field) + "</field>"); //Barcode field
        }
        xml = xml.concat("</UCShape>");
        
        return xml;
    }

    //Dibujar barcode
    @Override
    public void draw(Graphics g) {
        // Empty barcode is not drawn
        if ("0000000000000".equals(this.value)) {
            return;
        }

        // For ITF-14, draw sets the height to barHeight + 5, removes bearer bars and box, and sets
        // the font size to moduleWidth * 11 (0.25 gives 2.75). For Code 128 only, the font size is
        // fixed at 2.49.
        if(this.barcode.getId() == BarcodeType.ITF14){
            this.beanITF14.setHeight(this.barHeight + 5);
            this.beanITF14.setBearerBarWidth(0);//Altura de rectangulos de label
            this.beanITF14.setBearerBox(false);
            this.beanITF14.setFontSize(moduleWidth*11);
        }
        else{
            this.bean.setHeight(this.barHeight);
            if (this.barcode.getId() == BarcodeType.CODE128){
                this.bean.setFontSize(2.49);
            }
        }
       
        g.setColor(this.color);

        // A new canvas is made on every draw at 203 dpi, as a one-bit image.
        canvas = new BitmapCanvasProvider(203, BufferedImage.TYPE_BYTE_BINARY, antiAlias, orientation);
        // If generation throws, listeners get the exception and draw returns before anything is
        // painted, so width and height keep their previous values.
        try {
            if(this.barcode.getId() == BarcodeType.ITF14){
                this.beanITF14.generateBarcode(canvas,value);
            }
            else{
                this.bean.generateBarcode(canvas, value);
            }
            // Success is reported right after generation, before the image is finished and placed.
            fireSuccessNotification();
        } catch (Exception e) {
            fireErrorNotification(e);
            return;
        }
        
        BarcodeDimension bcd = new BarcodeDimension(1, 1);
        
        if(this.barcode.getId() == BarcodeType.ITF14){
            bcd = beanITF14.calcDimensions(value);
        }else{
            bcd = bean.calcDimensions(value);
        }
       
        try{
            // An IOException from finishing is logged only when TemplateEditor.isRunInPc is false;
            // either way, drawing continues with the canvas image.
            canvas.finish();
        }catch(IOException ex){ 
            if(!TemplateEditor.isRunInPc){
                Logger.getLogger(UCBarcode.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        BufferedImage bimg = canvas.getBufferedImage();

        this.width = bimg.getWidth();
        // The height is taken from the rendered bitmap, like the width, so both follow the orientation.
        this.height = bimg.getHeight();
        // The bitmap is drawn at its own pixel size with no scaling, so a rotated orientation
        // swaps the footprint recorded in width and height.
        g.drawImage(bimg, this.x, this.y, bimg.getWidth(), bimg.getHeight(), null);
    }

    @Override
    public String getName() {
        return "UCBarcode";
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BarcodeType getBarcode() {
        return barcode;
    }

    public void setBarcode(BarcodeType barcode) {
        this.barcode = barcode;
        // A new bean starts with the library's defaults; module width and bar height reach it only
        // through the constructor or the setters. UPC-E, EAN-13, ITF-14 and EAN-8 use CP_IGNORE,
        // so barcode4j neither adds nor checks a checksum. GTIN and EAN-128 share EAN128Bean. An
        // unknown id leaves both beans as they were.
        switch (this.barcode.getId()) {
            case BarcodeType.UPCE: // UPC-E
                this.bean = new UPCEBean();
                ((UPCEBean)this.bean).setChecksumMode(ChecksumMode.CP_IGNORE);
                break;
            case BarcodeType.EAN13: // EAN-13
                this.bean = new EAN13Bean();
                ((EAN13Bean)this.bean).setChecksumMode(ChecksumMode.CP_IGNORE);
                break;
            case BarcodeType.CODE128: // Code 128
                this.bean = new Code128Bean();
                break;   
            case BarcodeType.GTIN: // GTIN, as GS1-128
            case BarcodeType.EAN128: // EAN-128
                this.bean = new EAN128Bean();
                break;   
            case BarcodeType.CODE39: // Code 39
                this.bean = new Code39Bean();
                break;   
            case BarcodeType.DATAMATRIX: // DataMatrix
                this.bean = new DataMatrixBean();
                break;   
            case BarcodeType.INT2OF5: // Interleaved 2 of 5
                this.bean = new Interleaved2Of5Bean();
                break;   
            case BarcodeType.ITF14: // ITF-14
                this.beanITF14 = new ITF14Bean();
                this.beanITF14.setChecksumMode(ChecksumMode.CP_IGNORE); 
                break;
            case BarcodeType.PDF417: // PDF417
                this.bean = new PDF417Bean();
                break;   
            case BarcodeType.EAN8: // EAN-8
                this.bean = new EAN8Bean();
                ((EAN8Bean)this.bean).setChecksumMode(ChecksumMode.CP_IGNORE);
                break;
            case BarcodeType.UPCA: // UPC-A
                this.bean = new UPCABean();
                break;   
            case BarcodeType.CODABAR: // Codabar
                this.bean = new CodabarBean();
                break;   
            default:
                break;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Rebuilds the canvas for the new orientation; draw rebuilds it again from the orientation
        // field in any case.
        canvas = new BitmapCanvasProvider(203, BufferedImage.TYPE_BYTE_BINARY, antiAlias, orientation);
    }

    public double getModuleWith() {
        return moduleWidth;
    }

    public void setModuleWith(double module_width) {
        this.moduleWidth = module_width;
        // Uses the same halving rule for ITF-14 as the constructor.
        if(barcode.getId() == BarcodeType.ITF14){
            beanITF14.setModuleWidth(module_width/2);
        }else{
            this.bean.setModuleWidth(module_width);
        }
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int height) {
        this.barHeight = height;
        // Here ITF-14 gets height + 5 (10 becomes 15), while other types get the value unchanged.
        if(barcode.getId() == BarcodeType.ITF14){
            beanITF14.setBarHeight(height+5);
        }else{
            this.bean.setBarHeight(height);
        }
    }

    //Fields Barcode
    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public void addErrorListener(BarcodeErrorListener bel) {
        errorListeners.add(bel);
    }
    
    public void removeErrorListener(BarcodeErrorListener bel) {
        errorListeners.remove(bel);
    }
    
    public void fireSuccessNotification() { 
        // Listeners are called in the order they were added.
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

}
