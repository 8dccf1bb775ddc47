/*
 * Places a nutrition-label seal image on a print template as a shape. The constructor redraws the
 * given image onto a two-colour raster of the shape's size, draw paints it scaled, and toXml
 * writes out the position, size, label settings and encoded image. Both draw and toXml first turn
 * a negative width or height into a positive one by moving x or y, so they change the shape's
 * stored geometry. Scaling goes through getScaledDimension, which picks a size from the label
 * type, orientation, autoSize and cant, and for some partial layouts also moves x and y.
 */
package com.fenmeria.print;

import com.fenmeria.print.editor.TemplateEditor;
import com.evbebex.util.ImageTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UCNutInfoRotulo extends UCShape {

    /**
     * Holds a one-bit-per-pixel copy after construction, but setImg can replace it with any Image.
     */
    private Image img;
    private Field field;
    private int orientation;
    /**
     * Only a value above 1 changes the width that getScaledDimension uses for partial layouts.
     */
    private int cant=6;
    private String type;
    /**
     * In getScaledDimension, 1 selects automatic sizing and 2 selects manual fixed widths; any
     * other value keeps the bound width as given.
     */
    private int autoSize=0;
    /**
     * img2, bound and result keep the source size, target box and scaled size from the latest draw
     * or toXml call.
     */
    private Dimension img2 = new Dimension(0, 0);
    private Dimension bound = new Dimension(0, 0);
    private Dimension result = new Dimension(0, 0);
    /**
     * dwidth and dheight are only stored here and written to XML; drawing does not read them.
     */
    private double dwidth;
    private double dheight;

    UCNutInfoRotulo(int x, int y, Field field, int width, int height, Color color, String type, int orientation, int cant, Image img, int autoSize, double dwidth, double dheight) {
        super(x, y, width, height, color, false);
        // BufferedImage rejects a non-positive size, so width and height must be positive here.
        // Drawing at 0,0 without scaling crops a larger image and leaves the rest of a smaller one
        // blank.
        BufferedImage bimage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
        Graphics bGr = bimage.getGraphics();
        bGr.drawImage(img, 0, 0, null);
        this.img = bimage;
        this.field = field;
        this.type = type;
        this.orientation = orientation;
        this.cant = cant;
        this.autoSize = autoSize;
        this.dwidth=dwidth;
        this.dheight=dheight;  
        bGr.dispose();
    }

    @Override
    public String toXml() {
        String t = "<UCShape type=\"UCNutInfoRotulo\">";
        t += "<x>" + x + "</x>";
        t += "<y>" + y + "</y>";
        t += "<w>" + width + "</w>";
        t += "<h>" + height + "</h>";
        t += "<dw>" + dwidth + "</dw>";
        t += "<dh>" + dheight + "</dh>";
        // The colour is written as the packed int from getRGB, not as separate channels.
        t += "<col>" + color.getRGB() + "</col>";
        t += "<solid>" + solid + "</solid>";
        t += "<type>" + type + "</type>";
        t += "<orientation>" + orientation + "</orientation>";
        t += "<cant>" + cant + "</cant>";        
        t += "<auto>" + autoSize + "</auto>";        
        
        if (img != null) {
            try {
                // The raster size uses Math.abs before the flip below, so it matches the
                // normalised box; for example, a width of -120 gives a raster 120 wide.
                BufferedImage bimage = new BufferedImage(Math.abs(width), Math.abs(height), BufferedImage.TYPE_BYTE_BINARY);
                Graphics g = bimage.getGraphics();
                // For example, x 50 with width -120 becomes x -70 with width 120, which covers the
                // same span; the fields stay changed after the call.
                if (width < 0) { //Horizontal Flip
                    x = x + width;
                    width = -width;
                }
                if (height < 0) { //Vertical Flip
                    y = y + height;
                    height = -height;
                }
                if (img != null) {
                    img2 = new Dimension(img.getWidth(null), img.getHeight(null)); //image size
                    bound = new Dimension(width, height);
                    result = getScaledDimension(img2, bound);
                }
                // Unlike draw, this stretches the image to the full box rather than to the scaled
                // size.
                g.drawImage(img, 0, 0, width, height, null);
                g.dispose();
                // If encoding throws IOException, the img element is left out and the rest of the
                // XML is still returned.
                String enc = ImageTools.encodeImage(bimage);
                t += "<img>" + enc + "</img>";
            } catch (IOException e) {
                if (!TemplateEditor.isRunInPc) {
                    Logger.getLogger(UCImage.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }
        if (field != null) {
            // The field is stored as its position in Config.IMAGE_FIELDS, not by value.
            t += "<field>" + Config.IMAGE_FIELDS.indexOf(this.field) + "</field>";
        }
        t += "</UCShape>";
        return t;
    }

    @Override
    public void draw(Graphics g) {
        g.setColor(color);
        try {
            if (width < 0) { //Horizontal Flip
                x = x + width;
                width = -width;
            }
            if (height < 0) { //Vertical Flip
                y = y + height;
                height = -height;
            }
            // This check comes after the flip, so even a null image leaves the geometry
            // normalised.
            if (img == null) {
                return; //no crash if comes void call
            }
            img2 = new Dimension(img.getWidth(null), img.getHeight(null)); //image size
            bound = new Dimension(width, height);
            result = getScaledDimension(img2, bound);

            // With a null observer, drawImage returns false while the image is not yet complete;
            // the 100 ms pause gives it time to load, and an interruption ends draw quietly.
            boolean statusDraw = g.drawImage(img, x, y, result.width, result.height, null);
            try {
                if (statusDraw == false) { //cached images
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                return; //no crash if comes call stop
            }
        } catch (Exception e) {
            // Any other failure is logged only when TemplateEditor.isRunInPc is false.
            if (!TemplateEditor.isRunInPc) {
                Logger.getLogger(UCImage.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

    @Override
    public String getName() {
        return "UCNutInfoRotulo";
    }

    public Field getField() {
        return field;
    }

    public void setField(Field string) {
        this.field = string;
    }

    public Image getImg() {
        return img;
    }
    
    public double getDwidth() {
        return dwidth;
    }

    public void setDwidth(double dwidth) {
        this.dwidth = dwidth;
    }

    public double getDheight() {
        return dheight;
    }

    public void setDheight(double dheight) {
        this.dheight = dheight;
    }

    public void setImg(Image img) {
        this.img = img;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getCant() {
        return cant;
    }

    public void setCant(int cant) {
        this.cant = cant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(int autoSize) {
        this.autoSize = autoSize;
    }

    /**
     * Starts from the image's own size and returns it unchanged when the type matches no branch,
     * when the image already shares the boundary's width or height, or when an exception is
     * caught, such as from a null type.
     */
    public Dimension getScaledDimension(Dimension imgSize, Dimension boundary) {
        int original_width = imgSize.width;
        int original_height = imgSize.height;
        int bound_width = boundary.width;
        int bound_height = boundary.height;
        int new_width = original_width;
        int new_height = original_height;

        try {
            // NUT Español BRA
            if (type.equals(Config.TipoTablaNut.BRA_LEF_RDC_N_429_ANVISA_2.getType())) {
                // Scaling happens only when both dimensions differ; for example, a 400x200 image
                // in a 400x300 box stays 400x200.
                if (imgSize.height != boundary.height && imgSize.width != boundary.width) {
                    // Horizontal takes the full bound height and scales the width by bound width
                    // over 1411: original 1000 with bound 800 gives 800000/1411 = 566 after
                    // integer division. Vertical does the same to the height with 579.
                    if (orientation == Config.TipoSello.BRA.HORIZONTAL_0.getType()) {
                        new_height = bound_height;
                        new_width = (original_width * bound_width) / 1411;
                    } else if (orientation == Config.TipoSello.BRA.VERTICAL_1.getType()) {
                        new_width = bound_width;
                        new_height = (original_height * bound_height) / 579;
                    }
                }
            } // NUT Español ARG
            else if (type.equals(Config.TipoTablaNut.ARG_LEF_Ley_N_27642_OCTOGONOS_3.getType())) {
                if (imgSize.height != boundary.height && imgSize.width != boundary.width) {
                    if (orientation == Config.TipoSello.ARG.FULL_0.getType()) { //FULL
                        new_width = bound_width;
                        // The width fills the box and the height keeps the aspect ratio: a 400x200
                        // image in a box 300 wide gives 300x150, whatever the bound height.
                        new_height = (int) (bound_width * ((double) original_height / original_width));
                    } else if (orientation == Config.TipoSello.ARG.MICRO_SELLO_1.getType()) { //Micro                        
                        // Micro stretches the image to the box exactly, ignoring the aspect ratio.
                        new_width = bound_width;
                        new_height = bound_height;
                    } else if (orientation >= Config.TipoSello.ARG.PARCIAL_2.getType()) { //Parcial's
                        if (autoSize == 1) { //Autosize
                            if (cant > 1) {
                                // For example, a bound width of 300 becomes 195 when cant is above
                                // 1. This also moves the shape itself to x 1, y 3, and the move
                                // stays after the call.
                                bound_width = (int) (bound_width * 0.65);
                                x = 1;
                                y = 3;
                            }
                        } else if (autoSize == 2) { //Manual
                            if (cant > 1) {
                                // Fixed widths apply only to these two orientations; other partial
                                // orientations keep the bound width under manual mode.
                                if (orientation == Config.TipoSello.ARG.SOLO_OCTOGONOS_ROTADOS_3.getType()) {
                                    bound_width = 316;
                                    x = 0;
                                    y = 6;
                                } else if (orientation == Config.TipoSello.ARG.SOLO_RECTANGULOS_ROTADOS_4.getType()) {
                                    bound_width = 435;
                                    x = 0;
                                    y = 16;
                                }
                            }
                        }
                        // The height then follows the aspect ratio, as for FULL, but from the
                        // possibly reduced width.
                        new_width = bound_width;
                        new_height = (int) (bound_width * ((double) original_height / original_width));
                    }
                }
            } // NUT Español MEX-2010
            else if (type.equals(Config.TipoTablaNut.MEX_LEF_NOM_051_SCFI_SSA1_2010_4.getType())) {
                // Applies the same rules as the ARG branch and reads orientation through the ARG
                // seal constants.
                if (imgSize.height != boundary.height && imgSize.width != boundary.width) {
                    if (orientation == Config.TipoSello.ARG.FULL_0.getType()) { //FULL
                        new_width = bound_width;
                        new_height = (int) (bound_width * ((double) original_height / original_width));
                    } else if (orientation == Config.TipoSello.ARG.MICRO_SELLO_1.getType()) { //Micro                        
                        new_width = bound_width;
                        new_height = bound_height;
                    } else if (orientation >= Config.TipoSello.ARG.PARCIAL_2.getType()) { //Parcial's
                        if (autoSize == 1) { //Autosize
                            if (cant > 1) {
                                bound_width = (int) (bound_width * 0.65);
                                x = 1;
                                y = 3;
                            }
                        } else if (autoSize == 2) { //Manual
                            if (cant > 1) {
                                if (orientation == Config.TipoSello.ARG.SOLO_OCTOGONOS_ROTADOS_3.getType()) {
                                    bound_width = 316;
                                    x = 0;
                                    y = 6;
                                } else if (orientation == Config.TipoSello.ARG.SOLO_RECTANGULOS_ROTADOS_4.getType()) {
                                    bound_width = 435;
                                    x = 0;
                                    y = 16;
                                }
                            }
                        }
                        new_width = bound_width;
                        new_height = (int) (bound_width * ((double) original_height / original_width));
                    }
                }
            }

        } catch (Exception ex) {
            if (!TemplateEditor.isRunInPc) {
                Logger.getLogger(UCImage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The caller draws at this size from the shape's x and y, which the partial branches above
        // may have just changed.
        return new Dimension(new_width, new_height);
    }

}
