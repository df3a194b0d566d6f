package syvidor;

public class LocationCatalog
{
    public static Location getDefaultLocation()
    {
        return null;
    }
}
