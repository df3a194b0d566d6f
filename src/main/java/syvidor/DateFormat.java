package syvidor;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Formats a scene time (seconds since J2000.0, 2000-01-01 12:00) as a calendar date and time in
 * one of the TimeScale scales, with java.time date and time patterns (either may be empty).
 */
public class DateFormat extends NumberFormat
{
    private static final LocalDateTime J2000 = LocalDateTime.of(2000,1,1,12,0);
    /** TT - UTC in seconds (32.184 s plus the 37 leap seconds since 2017), used for UT. */
    private static final double TT_MINUS_UT = 69.184;
    private static final String[] scaleNames = {"TDB","UT","","UT"};
    public int timeScale;
    private final String timePattern;
    private final DateTimeFormatter formatter;

    DateFormat(int timeScale,String datePattern,String timePattern)
    {
        super(scaleNames[timeScale],1.0,0.0);
        this.timeScale = timeScale;
        this.timePattern = timePattern;
        // A fractional day replaces the time of day, so only the date goes through the pattern.
        final String pattern = (timeScale == TimeScale.FRACTIONAL_DAY) ? datePattern : (datePattern + " " + timePattern).trim();
        formatter = DateTimeFormatter.ofPattern(pattern);
    }

    /**
     * Derives a format with other patterns in the base format's time scale.
     */
    public DateFormat(DateFormat base,String datePattern,String timePattern)
    {
        this(base.timeScale,datePattern,timePattern);
    }

    /**
     * The date and time of the scene time value; digits is not used, the patterns set the
     * precision.
     */
    @Override
    public String format(double value,int digits)
    {
        final double seconds = (timeScale == TimeScale.BARYCENTRIC_TIME) ? value : value - TT_MINUS_UT;
        final double whole = Math.floor(seconds);
        LocalDateTime time = J2000.plusSeconds((long) whole).plusNanos((long) ((seconds - whole) * 1e9));
        if (timeScale == TimeScale.LOCAL_TIME) {
            time = time.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        }
        final String text = formatter.format(time);
        if (timeScale == TimeScale.FRACTIONAL_DAY && !timePattern.isEmpty()) {
            return text + String.format(Locale.ROOT,"%.4f",time.toLocalTime().toNanoOfDay() / 8.64e13).substring(1);
        }
        return text;
    }
}
