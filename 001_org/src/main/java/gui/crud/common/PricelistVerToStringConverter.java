/*
 * Shows a PricelistVersion through Beans Binding by its name instead of its toString text, using
 * one lazily created instance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.PricelistVersion;

public class PricelistVerToStringConverter extends Converter<PricelistVersion, String> {

    private PricelistVerToStringConverter() {
    }
    public static PricelistVerToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(PricelistVersion value1) {
        // The PricelistVersion must be non-null; the shown text is the value from getName.
        return value1.getName();
    }
    @Override
    public PricelistVersion convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final PricelistVerToStringConverter INSTANCE = new PricelistVerToStringConverter();
    }
}
