package syvidor;

import java.awt.Graphics2D;

public class StarLabelRenderer
{
    public StarLabelRenderer(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void drawNames()
    {
    }
    public void drawLines()
    {
    }
    public void drawBoundaries(double time)
    {
    }
}
