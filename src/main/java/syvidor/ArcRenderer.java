package syvidor;

public class ArcRenderer
{
    public ArcRenderer(Line transform)
    {
    }
    public double getStart()
    {
        return 0;
    }
    public double getEnd()
    {
        return 0;
    }
}
