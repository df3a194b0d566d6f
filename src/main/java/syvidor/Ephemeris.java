package syvidor;

public class Ephemeris
{
    public double radius;
    public Ephemeris(double radius)
    {
        this.radius = radius;
    }
    public double getBoundingRadius()
    {
        return 0;
    }
    public boolean contains(Vector point)
    {
        return false;
    }
}
