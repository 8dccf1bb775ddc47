/*
 * Maps a single-character Y/N flag to a Boolean for Beans Binding and back, using one lazily
 * created instance.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;

public class BoolConverter extends Converter<Character, Boolean> {
    private BoolConverter() {
    }

    @Override
    public Boolean convertForward(Character value) {
        // Only uppercase 'Y' gives true; 'y', 'N' or any other character gives false.
        return value.charValue() == 'Y';
    }

    @Override
    public Character convertReverse(Boolean value) {
        return value ? 'Y' : 'N';
    }

    public static BoolConverter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {

        private static final BoolConverter INSTANCE = new BoolConverter();
    }
}
