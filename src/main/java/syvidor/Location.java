package syvidor;

import java.util.prefs.Preferences;

public class Location
{
    public int bodyId;
    public String name;
    public Location()
    {
    }
    public Location(Preferences node, Location defaults)
    {
    }
    public void save(Preferences node)
    {
    }
    public void setLatitude(double latitude)
    {
    }
    public void setLongitude(double longitude)
    {
    }
}
