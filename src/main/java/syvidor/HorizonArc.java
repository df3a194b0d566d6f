package syvidor;

import java.awt.Graphics2D;

public class HorizonArc
{
    public HorizonArc(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void setArcRenderer(ArcRenderer arcRenderer)
    {
    }
    public void configure(boolean showNumbers, boolean showText, boolean showText2, NumberFormat format)
    {
    }
    public void add()
    {
    }
    public void draw()
    {
    }
}
