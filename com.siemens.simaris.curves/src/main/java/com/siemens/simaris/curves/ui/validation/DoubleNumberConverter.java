package com.siemens.simaris.curves.ui.validation;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * <p>Wraps a double number converter and scales the values by a factor</p>
 */
public class DoubleNumberConverter
    implements IConverter {

    private final IConverter converter;
    private final double factor;


    public DoubleNumberConverter(final IConverter converter, final double factor) {
        this.converter = check(converter);
        this.factor = factor;
    }

    @Override
    public Object convert(final Object fromObject) {
        // Numbers are model values and are divided by factor before the wrapped conversion. For
        // example, factor 1000 turns 2500 into 2.5. A factor of 0 gives Infinity or NaN.
        if (fromObject instanceof Number) {
            // model value is scaled to display format
            return converter.convert(((Number) fromObject).doubleValue() / factor);
        } else {
            // conversion is done by the wrapped converter
            Object convert = converter.convert(fromObject);
            // A number coming back from the wrapped converter is multiplied by factor to reach the
            // model, e.g. 2.5 becomes 2500.
            if (convert instanceof Number) {
                //    number to display format is converted to model format
                return (((Number) convert).doubleValue()) * factor;
            } else {
                return converter.convert(fromObject);
            }
        }
    }

    @Override
    public Object getFromType() {
        return converter.getFromType();
    }

    @Override
    public Object getToType() {
        return converter.getToType();
    }

    /**
     * Either side being double or Double is enough. Anything else fails at construction, and a
     * null converter fails on its first call.
     */
    private static IConverter check(final IConverter converter) {
        final Object fromType = converter.getFromType();
        final Object toType = converter.getToType();
        if (double.class == fromType || Double.class == fromType
                || double.class == toType || Double.class == toType) {
            // simply check for primary types
            return converter;
        } else {
            throw new IllegalArgumentException("Must be a double number converter"); //$NON-NLS-1$
        }
    }
}
