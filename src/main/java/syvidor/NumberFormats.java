package syvidor;

public class NumberFormats
{
    public static final NumberFormat standard = null;
    public static final NumberFormat epoch = null;
    public static final DateFormat defaultDateFormat = null;
}
