/*
 * Stand-in for the maker's shared library com.evbebex (not available): image helpers (file bytes,
 * images as base64 PNG text, icon scaling).
 */
package com.evbebex.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Image helpers.
 */
public class ImageTools {

    /**
     * @return the bytes of the image file as they are
     */
    public static byte[] ImageToByte(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * @return the image as PNG, in base64 text
     */
    public static String encodeImage(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * @param text an image in base64 text, as encodeImage writes it
     * @return the image, or null when text is null or holds no image ImageIO can read
     */
    public static Image decodeImage(String text) throws IOException {
        if (text == null) {
            return null;
        }
        return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(text)));
    }

    /**
     * @return a new icon with the image scaled to width by height
     */
    public static ImageIcon stretchIcon(ImageIcon icon, int width, int height) {
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }
}
