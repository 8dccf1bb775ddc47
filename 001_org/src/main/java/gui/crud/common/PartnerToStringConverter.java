/*
 * Beans Binding converter that shows a Bpartner as its toString text, with a single lazily created
 * instance from the holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Bpartner;

public class PartnerToStringConverter extends Converter<Bpartner, String> {
    private PartnerToStringConverter() {
    }
    public static PartnerToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Bpartner value1) {
        // The Bpartner must be non-null, as toString is called on it directly.
        return value1.toString();
    }
    @Override
    public Bpartner convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final PartnerToStringConverter INSTANCE = new PartnerToStringConverter();
    }
}
