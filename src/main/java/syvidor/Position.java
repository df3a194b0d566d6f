package syvidor;

/**
 * A read-only point in space, in metres.
 */
public interface Position
{
    public double getX();
    public double getY();
    public double getZ();
    public double lengthSquared();
    public double distanceSquaredTo(Position other);
}
