package syvidor;

/**
 * The built-in catalogue of locations; it holds the default home location.
 */
public class LocationCatalog
{
    /**
     * The Royal Observatory at Greenwich on the Earth (body 399).
     */
    public static Location getDefaultLocation()
    {
        return new Location(399,"Greenwich",Math.toRadians(51.4769),Math.toRadians(-0.0005));
    }
}
