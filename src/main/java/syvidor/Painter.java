package syvidor;

public class Painter
{
    public void setViewport(Viewport viewport)
    {
    }
}
