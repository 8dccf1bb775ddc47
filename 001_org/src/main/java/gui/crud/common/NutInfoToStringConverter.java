/*
 * Beans Binding converter that shows a NutInfoSet as its toString text, using one instance reached
 * only through getInstance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.NutInfoSet;

public class NutInfoToStringConverter extends Converter<NutInfoSet, String> {

    private NutInfoToStringConverter() {
    }
    public static NutInfoToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(NutInfoSet value1) {
        // Expects a non-null NutInfoSet, because toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public NutInfoSet convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final NutInfoToStringConverter INSTANCE = new NutInfoToStringConverter();
    }
}
