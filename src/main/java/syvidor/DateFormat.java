package syvidor;

public class DateFormat extends NumberFormat
{
    public int timeScale;
    public DateFormat(DateFormat base, String datePattern, String timePattern)
    {
    }
}
