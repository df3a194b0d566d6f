package syvidor;

/**
 * Unit conversions.
 */
public class Units
{
    /**
     * The astronomical magnitude of a brightness relative to magnitude 0: -2.5 log10(brightness).
     */
    public static float toMagnitude(float brightness)
    {
        return (float) (-2.5 * Math.log10(brightness));
    }
}
