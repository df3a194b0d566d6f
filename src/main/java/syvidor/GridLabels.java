package syvidor;

import java.awt.Graphics2D;

public class GridLabels
{
    public static final LabelPlacement INNER_PLACEMENT = null;
    public static final LabelPlacement OUTER_PLACEMENT = null;
    public double labelScale;
    public double tickScale;
    public int minSpacing;
    public int maxSpacing;
    public int maxLabels;
    public LabelPlacement latitudePlacement;
    public LabelPlacement longitudePlacement;
    public LabelOrientation latitudeOrientation;
    public LabelOrientation longitudeOrientation;
    public LabelMode labelMode;
    public Ephemeris ephemeris;
    public GridLabels(ViewConfig viewConfig, Graphics2D graphics)
    {
    }
    public void setOpacity(double opacity)
    {
    }
    public void setUnits(AngleUnit latitudeUnit, AngleUnit longitudeUnit)
    {
    }
    public void setLatitudeUnit(AngleUnit unit)
    {
    }
    public void setLongitudeUnit(AngleUnit unit)
    {
    }
    public void setLabeled(boolean labeled)
    {
    }
    public void fillBelow(Point horizon)
    {
    }
    public void drawGrid(Label frame)
    {
    }
    public void drawCircle(double latitude, String text)
    {
    }
    public void drawFrameCircle(double latitude, String text, Label frame)
    {
    }
    public void drawSurfaceGrid(Line bodyFrame)
    {
    }
    public void drawSurfaceCircle(double latitude, String text, Line bodyFrame)
    {
    }
    public void drawMeridian(String text, Line bodyFrame)
    {
    }
}
