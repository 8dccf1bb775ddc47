/*
 * Renders a template parsed from XML into one-bit images and hands each finished image to a
 * RendererListener through renderDone, pulling field text, barcode values, images, QR text and
 * table items from that same listener while each shape is drawn. Non-ticket templates render each
 * page's header band into a full-page image, which is kept and sent again for extra copies. Ticket
 * templates send separate strips for legal header, header, each detail row and footer. A listener
 * must be set with setRenderedListener before renderTemplate, or nothing is rendered. drawShape
 * clears the shared blankPage flag, the static bIsReadyToPrint flag is raised before each
 * renderDone, and barcode errors are passed on to registered BarcodeErrorListeners.
 */
package com.fenmeria.print;

import com.google.zxing.WriterException;
import com.fenmeria.print.editor.TemplateEditor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements BarcodeErrorListener so it can register itself on each barcode shape and relay that
 * shape's outcome to its own listeners.
 */
public class Renderer implements BarcodeErrorListener
{

    /**
     * Supplies all field data and receives every rendered image; renderTemplate returns at once
     * while it is null.
     */
    private RendererListener rendererListener;
    /**
     * Page size in pixels, replaced by the template's values at the start of each renderTemplate
     * call.
     */
    private int pageWidth;
    private int pageLength;
    /**
     * Raw list of BarcodeErrorListener; entries are cast back when notifications are fired.
     */
    private final List errorListeners;

    /**
     * Counts ticket pages rendered in the latest renderTemplate call; reset to 0 at its start.
     */
    private int nroCopy = 0;

    /**
     * Static, so it is shared by every Renderer: set false when a page starts and true just before
     * each renderDone call.
     */
    public static boolean bIsReadyToPrint = true;

    /**
     * Set true before each page and cleared by drawShape once anything is drawn; a non-ticket page
     * still blank afterwards is dropped.
     */
    private boolean blankPage = true;
    private boolean continueFlag = false;
    private boolean restartFlag = false;

    public Renderer()
    {
        pageWidth = 448;

        errorListeners = new LinkedList();
    }

    /**
     * itemsNeeded is the number of ticket detail rows, cantCopy the total number of copies (extra
     * copies apply to non-ticket pages only), Copia turns rendered pages upside down, and an MP of
     * 'Y' adds the legal header band to tickets.
     */
    public void renderTemplate(String templateXml, int itemsNeeded, boolean continueNeeded, boolean restartNeeded, boolean isFixed, int cantCopy, boolean fromConfig, String nixTrabajo, Character MP, boolean Copia)
    {
        if (rendererListener == null || templateXml == null)
        {
            return;
        }

        continueFlag = continueNeeded;
        restartFlag = restartNeeded;

        Graphics2D g2d = null;
        Template t;
        BufferedImage pageImage;
        UCBand band = null;

        t = new Template(templateXml, isFixed, fromConfig, nixTrabajo);
        pageLength = t.getPageLen();
        pageWidth = t.getPageWidth();     
        
        // Only used as the starting value; the ticket branch replaces it for each strip.
        pageImage = new BufferedImage(pageWidth, pageLength, BufferedImage.TYPE_BYTE_BINARY);
        
        // One extra slot because iCounter is raised before use, so pages fill slots 1..n and slot
        // 0 is never read; with 3 pages, 4 images are made and slots 1 to 3 are used.
        BufferedImage[] pageImageVector = new BufferedImage[t.getPageList().length + 1] ;
        
        for (int i = 0; i < pageImageVector.length; i++) {
            pageImageVector[i] = new BufferedImage(pageWidth, pageLength, BufferedImage.TYPE_BYTE_BINARY);
        }
        nroCopy = 0;
        int iCounter = 0;
        for (TemplatePage page : t.getPageList())
        {
            bIsReadyToPrint = false;
            blankPage = true;
            iCounter = iCounter + 1;
            // Non-ticket pages: only the header band is drawn, onto a full-size page image.
            if(!Template.TemplateType.TICKET.equals(t.getType()))
            {
                g2d = pageImageVector[iCounter].createGraphics();
                // paint all white

                g2d.setColor(Color.white);
                g2d.fillRect(0, 0, pageWidth, pageLength);

                band = page.getHeader();
                if (band != null)
                {
                    for (UCShape shape : band.getShapeList())
                    {
                        drawShape(shape, g2d, -1);
                    }
                }
                // A null slot tells the copy loop below to skip this page as well.
                if(blankPage)
                {
                    pageImageVector[iCounter] = null;
                }else{  
                    // Trims and flips the page using the margins of the page's parent template.
                    if(Copia)
                        pageImageVector[iCounter] = trimAndRotate(pageImageVector[iCounter],180,page.getParent());    
            
                    if(t.getPageList().length > 0)
                    {
                        bIsReadyToPrint = true;
                        // Every page but the last passes the caller's continue flag and the last
                        // passes false; with 3 pages, pages 1 and 2 use continueFlag and page 3
                        // uses false, and all pass restart true.
                        if(t.getPageList().length != iCounter)
                            this.rendererListener.renderDone(pageImageVector[iCounter], continueFlag, true);
                        else
                            this.rendererListener.renderDone(pageImageVector[iCounter], false, true);
                    }
                    else{
                        bIsReadyToPrint = true;
                        this.rendererListener.renderDone(pageImageVector[iCounter], true, false);
                    }
                }               
            }else{
                // Ticket pages: each band becomes its own strip image, sent in the order legal
                // header, header, detail rows, footer.
                this.nroCopy = this.nroCopy + 1;   
                
                
                band = null;
                // The legal header is used only when MP is 'Y'; otherwise band stays null and this
                // strip is skipped.
                if(MP.equals('Y'))
                    band = page.getHeaderLegal();
                
                // Running height: each strip image is as tall as the bands drawn so far plus the
                // current one.
                int i = 0;

                //Imprime encabezado del ticket                
                if (band != null)
                {
                    i = band.getHeight();
                    pageImage = new BufferedImage(pageWidth, i, BufferedImage.TYPE_BYTE_BINARY);
                    g2d = pageImage.createGraphics();

                    g2d.setColor(Color.white);
                    g2d.fillRect(0, 0, pageWidth, i);
                    for (UCShape shape : band.getShapeList())
                    {
                        drawShape(shape, g2d, -1);
                    }
                    bIsReadyToPrint = true;
                    // The band is painted onto a full-width canvas, then cut down to the band's
                    // own rectangle before it is sent with continue true and restart false.
                    this.rendererListener.renderDone(pageImage.getSubimage(band.getX(), band.getY(), band.getWidth(), band.getHeight()), true, false);
                }

                //Imprime cabezera del nuevo ticket                
                band = page.getHeader();
                // The legal header height is not carried over, so the count starts again with the
                // header.
                i = 0;
                if (band != null)
                {
                    i = band.getHeight();
                    pageImage = new BufferedImage(pageWidth, i, BufferedImage.TYPE_BYTE_BINARY);
                    g2d = pageImage.createGraphics();

                    g2d.setColor(Color.white);
                    g2d.fillRect(0, 0, pageWidth, i);

                    for (UCShape shape : band.getShapeList())
                    {
                        drawShape(shape, g2d, -1);
                    }
                    
                    bIsReadyToPrint = true;
                    this.rendererListener.renderDone(pageImage.getSubimage(band.getX(), band.getY(), band.getWidth(), band.getHeight()), true, false);
                }

                // Imprime detalle del ticket
                band = page.getDetail();
                if (band != null)
                {
                    // Detail images grow by the detail height; with a 100-pixel header and
                    // 40-pixel detail, every row image is 140 pixels tall before cropping to the
                    // detail rectangle.
                    i = i + band.getHeight();
                    // One strip per row; k is passed as the row index so the listener returns the
                    // values for item k, while header shapes get -1 and footer shapes -2.
                    for (int k = 0; k < itemsNeeded; k++)
                    {
                        pageImage = new BufferedImage(pageWidth, i, BufferedImage.TYPE_BYTE_BINARY);
                        g2d = pageImage.createGraphics();

                        g2d.setColor(Color.white);
                        g2d.fillRect(0, 0, pageWidth, i);

                        for (UCShape shape : band.getShapeList())
                        {
                            drawShape(shape, g2d, k);
                        }
                        
                        bIsReadyToPrint = true;
                        this.rendererListener.renderDone(pageImage.getSubimage(band.getX(), band.getY(), band.getWidth(), band.getHeight()), true, false);
                                                
                        try {
                            // Pauses 150 ms after each detail row. An interrupt is logged
                            // (outside PC runs), the interrupt status is restored and rendering stops.
                            Thread.sleep(150);
                        } catch (InterruptedException ex) {
                            if(!TemplateEditor.isRunInPc)
                                Logger.getLogger(Renderer.class.getName()).log(Level.SEVERE, null, ex);
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }

                //Imprime pie de ticket
                band = page.getFooter();
                if (band != null)
                {                    
                    // The footer canvas adds its height to the running total, 140 + 60 = 200 with
                    // a 60-pixel footer in the example above.
                    i = i + band.getHeight();

                    pageImage = new BufferedImage(pageWidth, i, BufferedImage.TYPE_BYTE_BINARY);
                    g2d = pageImage.createGraphics();

                    g2d.setColor(Color.white);
                    g2d.fillRect(0, 0, pageWidth, i);
                    for (UCShape shape : band.getShapeList())
                    {
                        drawShape(shape, g2d, -2);
                    }
                    bIsReadyToPrint = true;
                    // Only the footer is sent with continue false and restart true, ending the
                    // ticket.
                    this.rendererListener.renderDone(pageImage.getSubimage(band.getX(), band.getY(), band.getWidth(), band.getHeight()), false, true);
                }
                
            }
        }
        // Resets the listener's auxiliary label value before the extra copies are sent.
        this.rendererListener.setAuxRotuloNut(0);
        // Starts at 1 because the first copy has already been sent; cantCopy 3 gives two more
        // passes, and 1 or less gives none.
        for (int k = 1; k < cantCopy; k++)
        {
            iCounter = 0;
            for (TemplatePage page : t.getPageList())
            {
                bIsReadyToPrint = false;
                blankPage = true;
                iCounter = iCounter + 1;
                if(!Template.TemplateType.TICKET.equals(t.getType()))
                {
                    // Reuses the cached page images instead of drawing again; pages dropped as
                    // blank are skipped.
                    if(pageImageVector[iCounter] != null)
                    {                
                        if(t.getPageList().length > 0)
                        {
                            bIsReadyToPrint = true;
                            if(t.getPageList().length != iCounter)
                                this.rendererListener.renderDone(pageImageVector[iCounter], continueFlag, true);
                            else
                                this.rendererListener.renderDone(pageImageVector[iCounter], false, true);
                        }
                        else{
                            bIsReadyToPrint = true;
                            this.rendererListener.renderDone(pageImageVector[iCounter], true, false);
                        }
                    }
                }
            }
        }
        if (g2d != null)
            g2d.dispose();        
    }

    /**
     * Finds the rightmost non-white column, cuts the columns from the left margin to that column,
     * turns the cut 180 degrees and paints it right-aligned on a white canvas of the original
     * size. Example: width 448, left margin 20 gives left 15, ink ending at x 300 gives a
     * 286-pixel cut placed at x 162. On any exception it logs and returns the input unchanged.
     */
    private static BufferedImage trimAndRotate(BufferedImage img, int angle, Template t)
    {
        int w = img.getWidth();
        int h = img.getHeight();

        int left = 0;
        int right = w - 1;
        boolean breakOuter = false;

        try {
            if(t.getMargins().getLeft() > 0){
                // Starts the cut 5 pixels inside the left margin; with no positive margin the cut
                // starts at column 0.
                left = t.getMargins().getLeft() - 5;
            }

            // Scans columns from the right edge; an all-white image leaves right at w - 1.
            for (int x = right; x >= 0; x--)
            {
                for (int y = 0; y < h; y++)
                {
                    if (img.getRGB(x, y) != Color.WHITE.getRGB())
                    {
                        right = x;
                        breakOuter = true;
                        break;
                    }
                }
                if (breakOuter)
                {
                    break;
                }
            }

            // Nothing to cut when the start column lies past the last inked column, so the page is
            // returned as it is.
            if (left > right)
            {
                return img;
            }

            BufferedImage trimImg = new BufferedImage(right - left + 1, h, BufferedImage.TYPE_INT_ARGB);
            // Here x walks rows and y walks columns, so each pixel is copied from (y, x) to (y -
            // left, x).
            for (int x = 0; x < h; x++)
            {
                for (int y = left; y <= right; y++)
                {
                    trimImg.setRGB(y - left, x, img.getRGB(y, x));
                }
            }
            double rotationRequired = Math.toRadians(180);

            BufferedImage rotated = new BufferedImage(trimImg.getWidth(), trimImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = rotated.createGraphics();

            AffineTransform at = new AffineTransform();
            // Moving the centre to the origin, rotating and moving back turns the image about its
            // own centre, so a half-turn keeps it within the same bounds.
            at.translate(trimImg.getWidth() / 2, trimImg.getHeight() / 2);
            at.rotate(rotationRequired);
            at.translate(-trimImg.getWidth() / 2, -trimImg.getHeight() / 2);
            g2.setTransform(at);
            g2.drawImage(trimImg, 0, 0, null);
            g2.dispose();

            BufferedImage rotatedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2D = rotatedImg.createGraphics();
            g2D.setColor(Color.WHITE);
            g2D.fillRect(0, 0, w, h);
            // Heights are equal, so the vertical offset is 0 and only the horizontal placement to
            // the right edge changes.
            g2D.drawImage(rotated, w - rotated.getWidth(), (h - rotated.getHeight()) / 2, null);
            g2D.dispose();

            return rotatedImg;
        } catch (Exception ex) {
            Logger.getLogger(Renderer.class.getName()).log(Level.SEVERE, null, ex);
            return img;
        }
    }

    /**
     * Chooses drawing by the shape's name string; row is the detail index, -1 for header or -2 for
     * footer. Fields with id 0 keep their stored content, and other ids are filled from the
     * listener first. Images, both nutrition shapes and the IVA table count as drawn only when
     * they have content.
     */
    private void drawShape(UCShape shape, Graphics2D g2d, int row)
    {
        switch (shape.getName())
        {
            case "UCText":
                if(((UCText) shape).getField().getId() != 0)
                    ((UCText) shape).setText(this.rendererListener.dataNeeded(((UCText) shape).getField(), row));
                ((UCText) shape).draw(g2d);
                this.blankPage = false;
                break;
            case "UCBarcode":
                if(((UCBarcode) shape).getField().getId() != 0)                
                    ((UCBarcode) shape).setValue(this.rendererListener.barcodeDataNeeded(((UCBarcode) shape).getField(), row, ((UCBarcode) shape).getBarcode()));
                ((UCBarcode) shape).addErrorListener(this);
                ((UCBarcode) shape).draw(g2d);
                this.blankPage = false;
                break;
            case "UCImage":
                if(((UCImage) shape).getField().getId() != 0)                
                    ((UCImage) shape).setImg(this.rendererListener.imageNeeded(((UCImage) shape).getField(), row, ((UCImage) shape).getImg()));
                if(((UCImage) shape).getImg() != null){      
                    ((UCImage) shape).draw(g2d);
                    this.blankPage = false;
                }
                break;
            case "UCQrCode":
                UCQrCode UCQrCode = (UCQrCode) shape;
                BufferedImage QRimg = null;
                try {
                    String text = this.rendererListener.qrDataNeeded();
                    // An empty QR text leaves the shape undrawn and the page's blank state
                    // unchanged.
                    if (text.isEmpty()) return;
                    QRimg = UCQrCode.getQRCodeImageImage(text, UCQrCode.getDim());
                } catch (WriterException ex) {
                    if(!TemplateEditor.isRunInPc)
                        Logger.getLogger(Renderer.class.getName()).log(Level.SEVERE, null, ex);
                    // An encoding failure is passed to the error listeners and the shape is not
                    // drawn.
                    fireErrorNotification(ex);
                    return;
                } catch (IOException ex) {
                    if(!TemplateEditor.isRunInPc)
                        Logger.getLogger(Renderer.class.getName()).log(Level.SEVERE, null, ex);
                }

                // After an I/O failure the image is null, yet the shape is still drawn and
                // the page marked non-blank.
                UCQrCode.setImg(QRimg);
                UCQrCode.draw(g2d);  
                this.blankPage = false;
                break;
            case "UCNutInfoTable":
                ((UCNutInfoTable) shape).setNutInfoType(this.rendererListener.nutInfoTableTypeNeeded());
                ((UCNutInfoTable) shape).setItems(this.rendererListener.nutInfoTableItemsNeeded());
                if(((UCNutInfoTable) shape).items != null){
                    ((UCNutInfoTable) shape).draw(g2d);
                    this.blankPage = false;
                }
                break;
            case "UCNutInfoRotulo":
                ((UCNutInfoRotulo) shape).setImg(this.rendererListener.nutInfoTableRotuloNeeded(((UCNutInfoRotulo) shape).getOrientation(), ((UCNutInfoRotulo) shape).getCant()));
                ((UCNutInfoRotulo) shape).setCant(this.rendererListener.nutRotuloCantNeeded());
                if(((UCNutInfoRotulo) shape).getImg() != null){
                    ((UCNutInfoRotulo) shape).draw(g2d);
                    this.blankPage = false;
                }
                break;
            case "UCIVAInfoTable":
                ((UCIVAInfoTable) shape).setItems(this.rendererListener.ivaInfoTableItemsNeeded());

                if(((UCIVAInfoTable) shape).items != null) {
                    ((UCIVAInfoTable) shape).draw(g2d);
                    this.blankPage = false;
                }                    
                break;
            case "UCFixData":
                ((UCFixData) shape).setData_weight(this.rendererListener.dataNeeded(((UCFixData) shape).getField_weight(), row));
                ((UCFixData) shape).setData_tare(this.rendererListener.dataNeeded(((UCFixData) shape).getField_tare(), row));
                ((UCFixData) shape).draw(g2d);
                this.blankPage = false;
                break;
            // Shapes without data fields are drawn as they stand.
            default:
                shape.draw(g2d);
                this.blankPage = false;
                break;
        }
    }

    public RendererListener getRendererListener()
    {
        return rendererListener;
    }

    public void setRenderedListener(RendererListener renderedListener)
    {
        this.rendererListener = renderedListener;

    }

    public void addErrorListener(BarcodeErrorListener listener)
    {
        errorListeners.add(listener);
    }

    public void removeErrorListener(BarcodeErrorListener listener)
    {
        errorListeners.remove(listener);
    }

    public void fireSuccessNotification()
    {
        BarcodeErrorListener listener;
        Iterator it = errorListeners.iterator();

        while (it.hasNext())
        {
            listener = (BarcodeErrorListener) it.next();
            listener.notifySuccess();
        }
    }

    /**
     * Called directly for QR encoding errors and through notifyException for barcode errors.
     */
    public void fireErrorNotification(Exception ex)
    {
        BarcodeErrorListener listener;
        Iterator it = errorListeners.iterator();

        while (it.hasNext())
        {
            listener = (BarcodeErrorListener) it.next();
            listener.notifyException(ex);
        }
    }

    /**
     * Callback from a UCBarcode this Renderer registered on; passed on to every registered
     * listener.
     */
    @Override
    public void notifySuccess()
    {
        fireSuccessNotification();
    }

    @Override
    public void notifyException(Exception ex)
    {
        fireErrorNotification(ex);
    }

    /**
     * Ticket pages rendered by the latest renderTemplate call; non-ticket pages are not counted.
     */
    public int getNroCopy()
    {
        return this.nroCopy;
    }

    public static boolean isbIsReadyToPrint() {
        return bIsReadyToPrint;
    }

    public static void setbIsReadyToPrint(boolean bIsReadyToPrint) {
        Renderer.bIsReadyToPrint = bIsReadyToPrint;
    }
    
}
