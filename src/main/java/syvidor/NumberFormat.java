package syvidor;

public class NumberFormat
{
    public String format(double value, int digits)
    {
        return null;
    }
    public String getUnit()
    {
        return null;
    }
}
