/*
 * Beans Binding converter that turns raw image bytes into an ImageIcon. One shared instance is
 * held in a nested holder class and is created when getInstance is first called. The conversion
 * works one way only: a null array gives a null image, and converting back throws.
 */
package com.fenmeria.print.editor;

import javax.swing.ImageIcon;

import org.jdesktop.beansbinding.Converter;

/**
 * Convierte de bytea a {@link ImageIcon}
 * @see ImageIcon
 */

public class ByteaToImageConverter extends Converter<byte[], ImageIcon>
{

    static final class InstanceHolder
    {
        private static final ByteaToImageConverter instance = new ByteaToImageConverter();
    }
    
    /**
     * Constructor, recordar que es singleton.
     */
    private ByteaToImageConverter()
    {
        super();
    }
    
    /**
     * Devuelve la instancia
     * @return
     */
    public static ByteaToImageConverter getInstance()
    {
        // The JVM initializes the holder class on first access, so the instance is created lazily
        // and only once.
        return InstanceHolder.instance;
    }
    
    /*
     * (non-Javadoc)
     * @see org.jdesktop.beansbinding.Converter#convertForward(java.lang.Object)
     */
    @Override
    public ImageIcon convertForward(byte[] value)
    {
        ImageIcon img = null;
        
        if (value != null)
        {
            // The bytes are decoded as image data in a format the AWT toolkit supports, such as
            // PNG, GIF or JPEG.
            img = new ImageIcon(value);
        }
        
        return img;
    }

    /*
     * (non-Javadoc)
     * @see org.jdesktop.beansbinding.Converter#convertReverse(java.lang.Object)
     */
    @Override
    public byte[] convertReverse(ImageIcon value)
    {
        // A binding that tries to write an ImageIcon back into bytes fails here with this
        // exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
