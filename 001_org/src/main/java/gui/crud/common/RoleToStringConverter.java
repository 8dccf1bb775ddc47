/*
 * Beans Binding converter that shows a Role as its toString text, with a single instance reached
 * through getInstance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Role;

public class RoleToStringConverter extends Converter<Role, String> {

    private RoleToStringConverter() {
    }
    public static RoleToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(Role value1) {
        // Expects a non-null Role, because toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public Role convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final RoleToStringConverter INSTANCE = new RoleToStringConverter();
    }
}
