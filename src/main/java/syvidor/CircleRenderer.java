package syvidor;

import java.awt.Graphics2D;

public class CircleRenderer
{
    public CircleRenderer(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void drawAxes()
    {
    }
    public void drawFrameAxes(Line frame)
    {
    }
}
