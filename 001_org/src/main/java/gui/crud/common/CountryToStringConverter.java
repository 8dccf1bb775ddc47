/*
 * Beans Binding converter that renders a Country as its toString text, from a single instance
 * created lazily by the holder class.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Country;

public class CountryToStringConverter extends Converter<Country, String> {

    private CountryToStringConverter() {
    }
    public static CountryToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Country value1) {
        // Expects a non-null Country, since toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public Country convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final CountryToStringConverter INSTANCE = new CountryToStringConverter();
    }
}
