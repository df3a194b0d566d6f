package syvidor;

/**
 * Time scales of a calendar DateFormat: barycentric dynamical time, universal time, universal
 * time shown in the local time zone, and universal date with a fractional day.
 */
public class TimeScale
{
    public static final int BARYCENTRIC_TIME = 0;
    public static final int UNIVERSAL_TIME = 1;
    public static final int LOCAL_TIME = 2;
    public static final int FRACTIONAL_DAY = 3;
}
