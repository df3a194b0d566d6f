package syvidor;

public class CompassRenderer
{
    public CompassRenderer(ViewConfig viewConfig, ShapeRenderer shapeRenderer, RasterPainter rasterPainter)
    {
    }
    public void drawMagnitude(float magnitude, int x, int y)
    {
    }
}
