/*
 * Builds a Swing Icon from the binary data of an Image entity for Beans Binding; the only instance
 * comes from the lazy holder class.
 */
package gui.crud.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Image;

public class DbImgToImageConverter extends Converter<Image, Icon> {

    private DbImgToImageConverter(){}

    public static DbImgToImageConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Icon convertForward(Image value1) {
        // A missing Image and an Image without binary data both yield a null icon, so neither case
        // reaches the ImageIcon constructor.
        if (value1 != null && value1.getBinarydata() != null){
            return new ImageIcon(value1.getBinarydata());
        }else{
            return null;
        }
    }

    @Override
    public Image convertReverse(Icon value2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private static final class InstanceHolder {
        private static final DbImgToImageConverter INSTANCE = new DbImgToImageConverter();
    }
}
