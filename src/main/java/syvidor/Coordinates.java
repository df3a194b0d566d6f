package syvidor;

/**
 * An immutable x, y, z triple in metres.
 */
public class Coordinates
{
    final double x;
    final double y;
    final double z;

    public Coordinates(double x,double y,double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
