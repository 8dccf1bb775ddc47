/*
 * Beans Binding converter that renders a NutInfoElement as its toString text, with the single
 * instance created lazily by the nested holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.NutInfoElement;

public class NutInfoEleToStringConverter extends Converter<NutInfoElement, String> {

    private NutInfoEleToStringConverter() {
    }
    public static NutInfoEleToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(NutInfoElement value1) {
        // The NutInfoElement must be non-null, since toString is called on it directly.
        return value1.toString();
    }
    @Override
    public NutInfoElement convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final NutInfoEleToStringConverter INSTANCE = new NutInfoEleToStringConverter();
    }
}
