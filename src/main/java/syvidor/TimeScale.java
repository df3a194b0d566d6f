package syvidor;

public class TimeScale
{
    public static final int BARYCENTRIC_TIME = 0;
    public static final int UNIVERSAL_TIME = 0;
    public static final int LOCAL_TIME = 0;
    public static final int FRACTIONAL_DAY = 0;
}
