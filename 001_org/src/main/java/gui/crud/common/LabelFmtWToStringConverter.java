/*
 * Performs the same LabelFormat-to-toString conversion as LabelFmtToStringConverter, but as a
 * separate class with its own lazily created single instance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.LabelFormat;

public class LabelFmtWToStringConverter extends Converter<LabelFormat, String> {

    private LabelFmtWToStringConverter() {
    }
    public static LabelFmtWToStringConverter getInstance(){
        return InstanceHolder.INSTANCE;
    }
    @Override
    public String convertForward(LabelFormat value1) {
        // Expects a non-null LabelFormat, as toString is invoked on it directly.
        return value1.toString();
    }
    @Override
    public LabelFormat convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final LabelFmtWToStringConverter INSTANCE = new LabelFmtWToStringConverter();
    }
}
