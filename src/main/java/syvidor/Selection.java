/*
 * Holds a selection as a body id, -1 for none, plus an optional surface location; resolve looks
 * the id up in a BodyList, and the predicates tell a bare body from a location.
 */
package syvidor;

/**
 * A selected body or surface location, or nothing.
 */
public class Selection
{
    public int bodyId = -1;
    public Location location;

    public Selection()
    {
    }

    public Selection(int bodyId)
    {
        this.bodyId = bodyId;
    }

    public Selection(Location location)
    {
        this.location = location;
        // The location must not be null, since its bodyId is read here.
        this.bodyId = location.bodyId;
    }

    public Gravity resolve(BodyList bodies)
    {
        return (bodyId < 0) ? null : bodies.findBody(bodyId);
    }

    public boolean isBodySelected()
    {
        // A location selection also carries a body id, so a bare body selection also needs
        // location to be null.
        return location == null && bodyId >= 0;
    }

    public boolean isLocationSelected()
    {
        return location != null;
    }

    public Location getLocation()
    {
        return location;
    }
}
