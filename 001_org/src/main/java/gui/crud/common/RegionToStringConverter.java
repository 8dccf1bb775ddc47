/*
 * Beans Binding converter that renders a Region as its toString text, with one shared instance
 * from the lazy holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Region;

public class RegionToStringConverter extends Converter<Region, String> {
    private RegionToStringConverter() {
    }
    public static RegionToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Region value1) {
        // The Region must be non-null, as toString is called on it directly.
        return value1.toString();
    }
    @Override
    public Region convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final RegionToStringConverter INSTANCE = new RegionToStringConverter();
    }
}
