/*
 * Shows a City through Beans Binding by its name rather than by its toString text, using one
 * lazily created instance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.City;

public class CityToStringConverter extends Converter<City, String> {

    private CityToStringConverter() {
    }
    public static CityToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(City value1) {
        // The City must be non-null; the shown text is whatever getName returns.
        return value1.getName();
    }
    @Override
    public City convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final CityToStringConverter INSTANCE = new CityToStringConverter();
    }
}
