package syvidor;

/**
 * The largest and smallest units shown in calendar time labels: 2 to 4 fractions of a second,
 * 5 seconds, 6 minutes, 7 hours, 8 days, 9 months, 10 years, 100 eras.
 */
public class DateRange
{
    public byte largestUnit;
    public byte smallestUnit;

    public DateRange(int largestUnit,int smallestUnit)
    {
        this.largestUnit = (byte) largestUnit;
        this.smallestUnit = (byte) smallestUnit;
    }
}
