/*
 * Holds a raster image for a print template; the image is drawn stretched to the shape's bounds
 * and written to XML as an encoded 1-bit image. The package constructor converts the supplied
 * image once into a black-and-white BufferedImage. draw and toXml both normalize a negative width
 * or height by moving the origin, so calling either one changes position and size. An optional
 * Field is kept with the image and written as its index in Config.IMAGE_FIELDS.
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

public class UCImage extends UCShape
{

    private Image img;
    private Field field;

    private Dimension imageSize = new Dimension(0, 0);
    private Dimension boundSize = new Dimension(0, 0);
    private Dimension scaledSize = new Dimension(0, 0);
    
    UCImage(int xx, int yy, Field field, int w, int h, Color c, Image img)
    {
        super(xx, yy, w, h, c, false);
        // TYPE_BYTE_BINARY keeps one bit per pixel. The source is drawn unscaled at the origin, so
        // any part beyond w by h is cropped, and w and h must be positive or BufferedImage throws.
        final BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        final Graphics g = im.getGraphics();
        g.drawImage(img, 0, 0, null);
        this.img = im;
        this.field = field;
        g.dispose();
    }

    UCImage(UCImage ci)
    {
        // Shares the same img reference and the same field.
        super(ci.x, ci.y, ci.width, ci.height, ci.color, false);
        this.img = ci.img;
        this.field = ci.field;
    }

    @Override
    public String toXml()
    {
        String s = "<UCShape type=\"UCImage\">";
        //Posicion y dimensiones
        s += "<x>" + x + "</x>";
        s += "<y>" + y + "</y>";
        s += "<w>" + width + "</w>";
        s += "<h>" + height + "</h>";
        //Color
        s += "<col>" + color.getRGB() + "</col>";
        //Relleno
        s += "<solid>" + solid + "</solid>";
        BufferedImage bi;
        if (img != null) {
            try {
                // A negative width or height is made positive by moving the origin, which changes
                // the shape itself and gives the buffer below valid dimensions.
                if (width < 0) {
                    x += width;
                    width = -width;
                }
                if (height < 0) {
                    y += height;
                    height = -height;
                }
                bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
                Graphics g = bi.getGraphics();
                if (img != null) {
                    imageSize = new Dimension(img.getWidth(null), img.getHeight(null));
                    boundSize = new Dimension(width, height);
                    scaledSize = getScaledDimension(imageSize, boundSize);
                }
                // The stored image is stretched to the current bounds, without keeping its aspect
                // ratio, before being encoded.
                g.drawImage(img, 0, 0, width, height, null);
                g.dispose();
                s += "<img>" + ImageTools.encodeImage(bi) + "</img>";
            } catch (IOException ex) {
                // The failure is logged only when TemplateEditor.isRunInPc is false; in either
                // case the img element is left out.
                if (!TemplateEditor.isRunInPc)
                Logger.getLogger(UCImage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (field != null) {
            s += "<field>" + Config.IMAGE_FIELDS.indexOf(field) + "</field>";
        }
        s += "</UCShape>";
        return s;
    }

    @Override
    public void draw(Graphics g)
    {
        g.setColor(color);
        if (width < 0) {
            x = x + width;
            width = -width;
        }
        if (height < 0) {
            y = y + height;
            height = -height;
        }
        if (img != null) {
            imageSize = new Dimension(img.getWidth(null), img.getHeight(null));
            boundSize = new Dimension(width, height);
            scaledSize = getScaledDimension(imageSize, boundSize);
            g.drawImage(img, x, y, width, height, null);
        }
    }

    @Override
    public String getName()
    {
        return "UCImage";
    }

    public Field getField()
    {
        return field;
    }

    public void setField(Field field)
    {
        this.field = field;
    }

    public Image getImg()
    {
        return img;
    }

    public void setImg(Image img)
    {
        this.img = img;
    }

    /**
     * Fixes the height to the boundary height and derives the width from the image's aspect ratio
     * using integer division. A 200x100 image in a 50x80 boundary gives 160x80, so the width can
     * exceed the boundary, and a zero image height throws ArithmeticException.
     */
    public static Dimension getScaledDimension(Dimension imgSize, Dimension boundary) {

        int original_width = imgSize.width;
        int original_height = imgSize.height;
        int bound_width = boundary.width;
        int bound_height = boundary.height;

        int new_height = bound_height;
        //scale width to keep image aspect ratio
        int new_width = (new_height * original_width) / original_height;
        return new Dimension(new_width, new_height);
    }
}
