package syvidor;

/**
 * A closest approach of two bodies: the scene time of each body at it and their distance (m).
 */
public class Encounter
{
    private final double firstTime;
    private final double secondTime;
    private final double distance;

    Encounter(double firstTime,double secondTime,double distance)
    {
        this.firstTime = firstTime;
        this.secondTime = secondTime;
        this.distance = distance;
    }

    public double getFirstTime()
    {
        return firstTime;
    }

    public double getSecondTime()
    {
        return secondTime;
    }

    public double getDistance()
    {
        return distance;
    }
}
