package syvidor;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Formats a quantity given in SI units as offset + value / scale, rounded to significant digits,
 * with the unit it is shown in.
 */
public class NumberFormat
{
    private final String unit;
    private final double scale;
    private final double offset;

    NumberFormat(String unit,double scale,double offset)
    {
        this.unit = unit;
        this.scale = scale;
        this.offset = offset;
    }

    /**
     * The value in this format's unit with the given number of significant digits; plain notation
     * from 1e-4 to 1e9, otherwise scientific (for example "1E+12").
     */
    public String format(double value,int digits)
    {
        final double shown = offset + value / scale;
        if (Double.isNaN(shown) || Double.isInfinite(shown)) {
            return Double.toString(shown);
        }
        final BigDecimal rounded = new BigDecimal(shown).round(new MathContext(digits)).stripTrailingZeros();
        final double size = Math.abs(shown);
        return (size >= 1e-4 && size < 1e9) ? rounded.toPlainString() : rounded.toString();
    }

    public String getUnit()
    {
        return unit;
    }
}
