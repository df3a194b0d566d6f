package syvidor;

/**
 * Something with a position in world (ecliptic J2000) coordinates.
 */
public interface Located
{
    public Position getPosition();
}
