/*
 * Beans Binding converter that shows a Department as its toString text, with a single instance
 * reached through getInstance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Department;

public class DptToStringConverter extends Converter<Department, String> {
    private DptToStringConverter() {
    }

    public static DptToStringConverter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String convertForward(Department value1) {
        // The Department must be non-null, because toString is called on it directly.
        return value1.toString();
    }

    @Override
    public Department convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final DptToStringConverter INSTANCE = new DptToStringConverter();
    }
    
}
