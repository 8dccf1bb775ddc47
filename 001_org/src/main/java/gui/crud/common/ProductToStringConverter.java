/*
 * Beans Binding converter that shows a Product as its toString text, using one instance from the
 * lazy holder class.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Product;

public class ProductToStringConverter extends Converter<Product, String> {
    private ProductToStringConverter() {
    }
    public static ProductToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Product value1) {
        // The Product must be non-null, since toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public Product convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final ProductToStringConverter INSTANCE = new ProductToStringConverter();
    }
}
