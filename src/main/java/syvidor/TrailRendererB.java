package syvidor;

public class TrailRendererB implements BodyMetrics
{
    public TrailRendererB(ViewConfig viewConfig, ShapeRenderer shapeRenderer, RasterPainter rasterPainter, SimulationContext observer)
    {
    }
    public void prepare(ObjectList objectList)
    {
    }
    public void setEntry(ObjectEntry entry)
    {
    }
    public int getAlpha(float fadeStart, float fadeEnd)
    {
        return 0;
    }
    public void finish()
    {
    }
}
