package syvidor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * A list of locations, stored under a preferences node as a "Count" key and one child node per
 * location, named "0", "1", ...
 */
public class LocationList implements Iterable<Location>
{
    private final List<Location> locations = new ArrayList<>();

    public LocationList()
    {
    }

    /**
     * Reads the list stored under node, or takes the locations of defaults if none is stored.
     */
    public LocationList(Preferences node,LocationList defaults)
    {
        final int count = node.getInt("Count",-1);
        if (count < 0) {
            locations.addAll(defaults.locations);
        }
        for (int i = 0; i < count; i++) {
            locations.add(new Location(node.node(Integer.toString(i)),new Location()));
        }
    }

    public void add(Location location)
    {
        locations.add(location);
    }

    public void save(Preferences node)
    {
        node.putInt("Count",locations.size());
        for (int i = 0; i < locations.size(); i++) {
            locations.get(i).save(node.node(Integer.toString(i)));
        }
    }

    public Iterator<Location> iterator()
    {
        return locations.iterator();
    }
}
