package syvidor;

public class Encounter
{
    public double getFirstTime()
    {
        return 0;
    }
    public double getSecondTime()
    {
        return 0;
    }
    public double getDistance()
    {
        return 0;
    }
}
