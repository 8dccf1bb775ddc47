/*
 * Callbacks through which Renderer pulls the data for each shape as it draws and receives each
 * finished image; row is a detail index, or -1 for header and -2 for footer bands.
 */
package com.fenmeria.print;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;

public interface RendererListener
{    
    Image imageNeeded(Field field,int row, Image img);
        
    String dataNeeded(Field field,int row);    
      
    String barcodeDataNeeded(Field field, int row, BarcodeType barcode);
    
    List<UCNutInfoItem> nutInfoTableItemsNeeded();
    
    String nutInfoTableTypeNeeded();
    
    String qrDataNeeded();
    
    Image nutInfoTableRotuloNeeded(int orientation, int cant);
    
    int nutRotuloCantNeeded();
    
    UCIVAInfoItem [] ivaInfoTableItemsNeeded();
    
    /**
     * Receives a full page or a ticket strip, with continue and restart flags set by Renderer for
     * its position.
     */
    public void renderDone(BufferedImage image, boolean continueFlag, boolean restartFlag);
    
    public void setAuxRotuloNut(int aux);
}
