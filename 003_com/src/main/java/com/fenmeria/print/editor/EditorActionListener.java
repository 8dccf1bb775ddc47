package com.fenmeria.print.editor;

import java.awt.image.BufferedImage;

/**
 * Hooks of the program that hosts the editor: what to do with a saved template and with the image
 * of a printed page.
 */
public interface EditorActionListener {

    /**
     * The current template, as XML, after Save.
     */
    void save(String template);

    /**
     * The current template, as XML, after Save as.
     */
    void saveAs(String template);

    /**
     * Returns the XML of a template to open.
     */
    String open();

    /**
     * The current page rendered as a 1-bit image.
     */
    void print(BufferedImage img);
}
