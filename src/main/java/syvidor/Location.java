package syvidor;

import java.util.prefs.Preferences;

/**
 * A named place on the surface of a body: the body's id, a name, and the latitude and longitude
 * in radians. It can be stored under a preferences node.
 */
public class Location
{
    public int bodyId;
    public String name;
    double latitude;
    double longitude;

    public Location()
    {
    }

    public Location(int bodyId,String name,double latitude,double longitude)
    {
        this.bodyId = bodyId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the location stored under node; each value not stored there comes from defaults.
     */
    public Location(Preferences node,Location defaults)
    {
        this(node.getInt("Body",defaults.bodyId),node.get("Name",defaults.name),node.getDouble("Latitude",defaults.latitude),node.getDouble("Longitude",defaults.longitude));
    }

    public void save(Preferences node)
    {
        node.putInt("Body",bodyId);
        node.put("Name",name);
        node.putDouble("Latitude",latitude);
        node.putDouble("Longitude",longitude);
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }
}
