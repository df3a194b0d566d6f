package syvidor;

public class AngleFormat
{
    public AngleFormat(AngleUnit unit, byte digits)
    {
    }
    public String format(double angle)
    {
        return null;
    }
}
