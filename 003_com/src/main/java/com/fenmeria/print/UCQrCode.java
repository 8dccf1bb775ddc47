/*
 * Shape that shows a QR code. setValue and setDim encode the value with ZXing into a square PNG,
 * decode it back to a BufferedImage cached in bImage, and draw paints that image scaled to dim at
 * x, y. Encoding errors are logged, not thrown. The constructor sets dim before setValue because
 * encoding uses it, and toXml records only position, value and dim.
 */
package com.fenmeria.print;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class UCQrCode extends UCShape {

    byte[] img;
    BufferedImage bImage;
    private String value;
    /**
     * Side length in pixels, used for both encoding and painting; setDim keeps width and height
     * equal to it.
     */
    int dim = 400;

    /**
     * Copies the base shape and moves it 50 pixels down; value and image stay null until setValue
     * is called.
     */
    public UCQrCode(UCShape shape) {
        super(shape);
        y += 50;
    }

    public UCQrCode(int x, int y, int dim, String value) {
        super(x, y, dim, dim, Color.BLACK, false);
        this.dim = dim;
        setValue(value);
    }

    /**
     * Returns the code as PNG bytes at the requested width and height.
     */
    public byte[] getQRCodeImage(String text, int width, int height) throws WriterException, IOException {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);

        ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(bitMatrix, "PNG", pngOutputStream);
        return pngOutputStream.toByteArray();
    }

    /**
     * Encodes at size by size, writes a PNG to memory and reads it back with ImageIO to get a
     * BufferedImage.
     */
    public BufferedImage getQRCodeImageImage(String text, int size) throws WriterException, IOException {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, size, size);

        ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(bitMatrix, "PNG", pngOutputStream);
        byte[] pngData = pngOutputStream.toByteArray();
        ByteArrayInputStream inStreambj = new ByteArrayInputStream(pngData);
        return ImageIO.read(inStreambj);
    }

    /**
     * Writes the PNG to the file at filePath without touching this shape's state.
     */
    public static void generateQRCodeImage(String text, int width, int height, String filePath) throws WriterException, IOException {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);
        Path path = FileSystems.getDefault().getPath(filePath);
        MatrixToImageWriter.writeToPath(bitMatrix, "PNG", path);
    }

    @Override
    public String toXml() {
        String str = "<UCShape type=\"UCQrCode\">";
        str += "<x>" + x + "</x>";
        str += "<y>" + y + "</y>";

        str += "<value>" + XmlUtils.escape(value) + "</value>";
        str += "<dim>" + dim + "</dim>";
        str += "</UCShape>";
        return str;
    }

    @Override
    public void draw(Graphics g) {
        // Sets black; the picture itself comes from bImage, painted at dim by dim.
        g.setColor(Color.getHSBColor(0f, 0f, 0f));

        g.drawImage(bImage, x, y, dim, dim, null);
    }

    @Override
    public String getName() {
        return "UCQrCode";
    }

    public void setImg(BufferedImage bImage) {
        this.bImage = bImage;
    }

    void setModuleWith(double parseDouble) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * On an encoding failure the old image stays in bImage and is painted at the new size.
     */
    public void setDim(int dimImg) {
        height = dimImg;
        width = dimImg;
        dim = dimImg;

        try {
            bImage = getQRCodeImageImage(value, dim);
        } catch (WriterException | IllegalArgumentException ex) {
            Logger.getLogger(UCQrCode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(UCQrCode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getDim() {
        return dim;
    }

    /**
     * Clears the old image first, so a value that fails to encode leaves bImage null instead of
     * showing the previous code.
     */
    public void setValue(String value) {
        this.value = value;
        bImage = null;
        try {
            bImage = getQRCodeImageImage(value, dim);
        } catch (WriterException | IllegalArgumentException ex) {
            Logger.getLogger(UCQrCode.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(UCQrCode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getValue() {
        return value;
    }
}
