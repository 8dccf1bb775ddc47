/*
 * Shows a PreservationInfo through Beans Binding by its name rather than its toString text, using
 * one instance from the lazy holder.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.PreservationInfo;

public class PreservInfoToStringConverter extends Converter<PreservationInfo, String> {

    private PreservInfoToStringConverter() {
    }
    public static PreservInfoToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(PreservationInfo value1) {
        // The PreservationInfo must be non-null; the shown text is whatever getName returns.
        return value1.getName();
    }
    @Override
    public PreservationInfo convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final PreservInfoToStringConverter INSTANCE = new PreservInfoToStringConverter();
    }
}
