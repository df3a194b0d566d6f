package syvidor;

/**
 * A body's shape: a sphere of the given radius (m) centred on the body.
 */
public class Ephemeris
{
    public double radius;

    public Ephemeris(double radius)
    {
        this.radius = radius;
    }

    public double getBoundingRadius()
    {
        return radius;
    }

    /**
     * True if the body-fixed point (body-centred, m) lies inside or on the sphere.
     */
    public boolean contains(Vector point)
    {
        return point.lengthSquared() <= radius * radius;
    }
}
