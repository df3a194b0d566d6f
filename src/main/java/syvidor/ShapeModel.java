package syvidor;

public class ShapeModel
{
    public Ephemeris ephemeris;

    public ShapeModel(Ephemeris ephemeris)
    {
        this.ephemeris = ephemeris;
    }
    public Point getHorizon(Location location, double time, Point result)
    {
        return null;
    }
}
