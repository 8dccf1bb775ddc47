/*
 * Beans Binding converter that turns raw image bytes into a Swing Icon for display. One shared
 * instance is held in a nested holder class, so it is created when getInstance is first called.
 * The conversion works one way only: a null array gives a null icon, and converting back throws.
 */
package com.fenmeria.print.editor;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.beansbinding.Converter;

/**
 * Convierte de bytea a {@link Icon}
 * @see Icon
 */

public class ByteaToIconConverter extends Converter<byte[], Icon>
{

    static final class InstanceHolder
    {
        private static final ByteaToIconConverter instance = new ByteaToIconConverter();
    }
    
    /**
     * Constructor, recordar que es singleton.
     */
    private ByteaToIconConverter()
    {
        super();
    }
    
    /**
     * Devuelve la instancia
     * @return
     */
    public static ByteaToIconConverter getInstance()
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
    public Icon convertForward(byte[] value)
    {
        Icon icon = null;
        
        if (value != null)
        {
            // ImageIcon decodes the bytes as image data in a format the AWT toolkit supports, such
            // as PNG, GIF or JPEG.
            icon = new ImageIcon(value);
        }
        
        return icon;
    }

    /*
     * (non-Javadoc)
     * @see org.jdesktop.beansbinding.Converter#convertReverse(java.lang.Object)
     */
    @Override
    public byte[] convertReverse(Icon value)
    {
        // A binding that tries to write an Icon back into bytes fails here with this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
