package syvidor;

public class Projection
{
    public static void project(Position origin, double radius, Located located, Vector result)
    {
    }
    public static void projectState(Position origin, double radius, Vector position, Accumulator velocity, Vector result)
    {
    }
}
