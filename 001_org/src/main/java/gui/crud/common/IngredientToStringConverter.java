/*
 * Beans Binding converter that shows an Ingredient as its toString text, through one instance that
 * the holder class creates on first use.
 */
package gui.crud.common;

import org.jdesktop.beansbinding.Converter;
import org.fenmeria.db.Ingredient;

public class IngredientToStringConverter extends Converter<Ingredient, String> {

    private IngredientToStringConverter() {
    }

    public static IngredientToStringConverter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String convertForward(Ingredient value1) {
        // The Ingredient must be non-null, since toString is called on it directly.
        return value1.toString();
    }

    @Override
    public Ingredient convertReverse(String value2) {
        return null;
    }

    private static final class InstanceHolder {

        private static final IngredientToStringConverter INSTANCE = new IngredientToStringConverter();
    }
}
