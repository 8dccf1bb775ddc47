/*
 * Beans Binding converter that renders a Productprice as its toString text, with the single
 * instance created by the holder class on first use.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Productprice;

public class ProductPriceToStringConverter extends Converter<Productprice, String> {
    private ProductPriceToStringConverter() {
    }
    public static ProductPriceToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Productprice value1) {
        // Expects a non-null Productprice, because toString is called on it directly.
        return value1.toString();
    }
    @Override
    public Productprice convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final ProductPriceToStringConverter INSTANCE = new ProductPriceToStringConverter();
    }
}
