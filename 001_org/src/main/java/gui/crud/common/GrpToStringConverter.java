/*
 * Beans Binding converter that renders a MainGroup as its toString text, using one instance from
 * the lazy holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.MainGroup;

public class GrpToStringConverter extends Converter<MainGroup, String> {
    private GrpToStringConverter() {
    }
    public static GrpToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(MainGroup value1) {
        // Expects a non-null MainGroup, as toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public MainGroup convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final GrpToStringConverter INSTANCE = new GrpToStringConverter();
    }
}
