package syvidor;

public class LineRenderer
{
    public LineRenderer(Line transform)
    {
    }
    public void setOrbit(Vector position, Accumulator velocity, double gravitationalParameter, Offset elements)
    {
    }
}
