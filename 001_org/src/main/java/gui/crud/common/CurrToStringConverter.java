/*
 * Beans Binding converter that shows a Currency entity as its toString text, with one shared
 * instance from the lazy holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Currency;

public class CurrToStringConverter extends Converter<Currency, String> {

    private CurrToStringConverter() {
    }
    public static CurrToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Currency value1) {
        // The Currency must be non-null, as toString is called on it directly.
        return value1.toString();
    }
    @Override
    public Currency convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final CurrToStringConverter INSTANCE = new CurrToStringConverter();
    }
}
