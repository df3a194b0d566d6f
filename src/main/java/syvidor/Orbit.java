package syvidor;

public class Orbit extends ShapeModel
{
    public Label reference;
    public Orbit(Ephemeris shape, Clock clock, Rotation rotation, double epoch)
    {
        super(shape);
    }
    public Point getOrientation(double time, Point result)
    {
        return null;
    }
    public Point getPole(double time, Point result)
    {
        return null;
    }
    public Accumulator getPoleVector(double time, Accumulator result)
    {
        return null;
    }
    public double getPoleRightAscension(double time)
    {
        return 0;
    }
    public double getPoleDeclination(double time)
    {
        return 0;
    }
    public double getAxialTilt(double time)
    {
        return 0;
    }
    public Vector getSurfacePoint(Location location, double time, Vector result)
    {
        return null;
    }
    public Accumulator getSurfaceNormal(Location location, double time, Accumulator result)
    {
        return null;
    }
    public Point getLocalFrame(Location location, double time, Point result)
    {
        return null;
    }
}
