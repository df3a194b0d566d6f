package syvidor;

/**
 * Shared formats: a plain number, the Julian epoch year of a scene time, and the default
 * calendar date.
 */
public class NumberFormats
{
    public static final NumberFormat standard = new NumberFormat("",1.0,0.0);
    /** Julian epoch: 2000 + t / 365.25 days, t in seconds since J2000.0. */
    public static final NumberFormat epoch = new NumberFormat("",365.25 * 86400.0,2000.0);
    public static final DateFormat defaultDateFormat = new DateFormat(TimeScale.UNIVERSAL_TIME,"u MMM d","HH:mm");
}
