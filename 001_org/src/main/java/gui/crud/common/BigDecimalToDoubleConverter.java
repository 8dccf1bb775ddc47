/*
 * Converts BigDecimal model values to Double view values and back for Beans Binding, through one
 * instance that only getInstance hands out.
 */
package gui.crud.common;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

public class BigDecimalToDoubleConverter extends Converter<BigDecimal, Double> {

    private BigDecimalToDoubleConverter(){}

    @Override
    public Double convertForward(BigDecimal value) {
        return value.doubleValue();
    }

    @Override
    public BigDecimal convertReverse(Double value) {
        // Both 0.0 and -0.0 match here and map to BigDecimal.ZERO with scale 0, not the 0.0 with
        // scale 1 that valueOf would give.
        if (value == 0.0){
            return BigDecimal.ZERO;
        }
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than turning into its long
        // binary expansion.
        return BigDecimal.valueOf(value);
    }
    public static BigDecimalToDoubleConverter getInstance(){
        return BigDecimalToDoubleConverter.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final BigDecimalToDoubleConverter INSTANCE = new BigDecimalToDoubleConverter();
    }

}
