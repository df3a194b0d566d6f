package syvidor;

import java.awt.Graphics2D;

public class ConnectorLine
{
    public ConnectorLine(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void add(Vector start, Vector end)
    {
    }
    public void draw()
    {
    }
}
