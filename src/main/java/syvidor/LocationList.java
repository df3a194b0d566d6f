package syvidor;

import java.util.Iterator;
import java.util.prefs.Preferences;

public class LocationList implements Iterable<Location>
{
    public LocationList()
    {
    }
    public LocationList(Preferences node, LocationList defaults)
    {
    }
    public void save(Preferences node)
    {
    }
    public Iterator<Location> iterator()
    {
        return null;
    }
}
