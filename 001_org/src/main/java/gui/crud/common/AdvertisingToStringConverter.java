/*
 * Shared Beans Binding converter that shows an Advertising entity as its toString text; the single
 * instance is created lazily by the nested holder class on the first getInstance call.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Advertising;

public class AdvertisingToStringConverter extends Converter<Advertising, String> {

    private AdvertisingToStringConverter() {
    }
    public static AdvertisingToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Advertising value1) {
        // The value must be non-null, because toString is called on it directly.
        return value1.toString();
    }
    @Override
    public Advertising convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder{
        private static final AdvertisingToStringConverter INSTANCE   = new AdvertisingToStringConverter();
    }
}
