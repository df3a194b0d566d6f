package syvidor;

public class Rotation
{
    public Rotation(double angle, double rate)
    {
    }
}
