package syvidor;

import java.awt.Graphics2D;

public class OrbitLine
{
    public OrbitLine(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void setLineRenderer(LineRenderer lineRenderer)
    {
    }
    public void setParts(boolean orbit, boolean periapsis, boolean apoapsis, boolean ascendingNode, boolean descendingNode)
    {
    }
    public void add()
    {
    }
    public void draw()
    {
    }
}
