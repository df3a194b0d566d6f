package syvidor;

import java.util.Locale;

/**
 * Formats an angle given in radians in a unit: signed degrees, hours of right ascension
 * (0h..24h), latitude (N/S), longitude (E/W) or azimuth (0°..360°). The whole units come
 * first, then minutes and seconds where they are not zero; digits is the seconds' decimals.
 */
public class AngleFormat
{
    private final AngleUnit unit;
    private final int digits;

    public AngleFormat(AngleUnit unit,byte digits)
    {
        this.unit = unit;
        this.digits = digits;
    }

    public String format(double angle)
    {
        double value = Math.toDegrees(angle);
        String suffix = "";
        if (unit == AngleUnit.HOURS || unit == AngleUnit.AZIMUTH) {
            value -= 360.0 * Math.floor(value / 360.0);
            value /= (unit == AngleUnit.HOURS) ? 15.0 : 1.0;
        }
        else if (unit == AngleUnit.LONGITUDE) {
            value -= 360.0 * Math.floor((value + 180.0) / 360.0);
        }
        if (unit == AngleUnit.LATITUDE || unit == AngleUnit.LONGITUDE) {
            final String names = (unit == AngleUnit.LATITUDE) ? "NS" : "EW";
            suffix = (value == 0.0) ? "" : " " + names.charAt((value > 0.0) ? 0 : 1);
            value = Math.abs(value);
        }
        final String[] marks = (unit == AngleUnit.HOURS) ? new String[] {"h","m","s"} : new String[] {"°","'","\""};
        final long perSecond = (long) Math.pow(10,digits);
        final long total = Math.round(Math.abs(value) * 3600.0 * perSecond);
        final long minutes = total % (3600 * perSecond) / (60 * perSecond);
        final long seconds = total % (60 * perSecond);
        final StringBuilder text = new StringBuilder((value < 0.0) ? "-" : "");
        text.append(total / (3600 * perSecond)).append(marks[0]);
        if (minutes != 0 || seconds != 0) {
            text.append(String.format(Locale.ROOT," %02d%s",minutes,marks[1]));
        }
        if (seconds != 0) {
            text.append(String.format(Locale.ROOT," %0" + (digits + ((digits > 0) ? 3 : 2)) + "." + digits + "f%s",(double) seconds / perSecond,marks[2]));
        }
        return text.append(suffix).toString();
    }
}
