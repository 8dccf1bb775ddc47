/*
 * Turns raw image bytes into a Swing Icon for display through Beans Binding; one shared instance
 * comes from the lazy holder.
 */
package gui.crud.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.beansbinding.Converter;

public class ByteaToImageConverter extends Converter<byte[], Icon> {
    private ByteaToImageConverter(){}
    public static ByteaToImageConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public Icon convertForward(byte[] value1) {
        // A null array gives a null icon, so no image is shown; otherwise ImageIcon decodes the
        // bytes as GIF, JPEG or PNG data.
        if(value1 != null){
            return new ImageIcon(value1);
        }else{
            return null;
        }
    }

    @Override
    public byte[] convertReverse(Icon value2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private static final class InstanceHolder {
        private static final ByteaToImageConverter INSTANCE = new ByteaToImageConverter();
    }
}
