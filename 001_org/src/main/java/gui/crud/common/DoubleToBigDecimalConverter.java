/*
 * Converts Double values to BigDecimal and back for Beans Binding, the reverse direction of
 * BigDecimalToDoubleConverter, through one lazily created instance.
 */
package gui.crud.common;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

public class DoubleToBigDecimalConverter extends Converter<Double, BigDecimal> {
        
        private DoubleToBigDecimalConverter(){}
        
        @Override
        public BigDecimal convertForward(Double value) {
            // 0.0 and -0.0 both give BigDecimal.ZERO; other values go through valueOf, so 2.5
            // becomes exactly 2.5 rather than a binary expansion.
            if (value == 0.0){
                return BigDecimal.ZERO;
            }
            return BigDecimal.valueOf(value);
        }

        @Override
        public Double convertReverse(BigDecimal value) {
            return value.doubleValue();
        }

    public static DoubleToBigDecimalConverter getInstance() {
        return DoubleToBigDecimalConverter.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final DoubleToBigDecimalConverter INSTANCE = new DoubleToBigDecimalConverter();
    }
}
