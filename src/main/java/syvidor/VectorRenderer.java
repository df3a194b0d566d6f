package syvidor;

public class VectorRenderer
{
    public VectorRenderer(ViewConfig viewConfig, ShapeRenderer shapeRenderer, RasterPainter rasterPainter)
    {
    }
    public void draw(VectorKind kind, double time)
    {
    }
}
