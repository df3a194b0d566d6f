package syvidor;

public class TrailRendererA implements BodyMetrics
{
    public TrailRendererA(ViewConfig viewConfig, ShapeRenderer shapeRenderer, RasterPainter rasterPainter, SimulationContext observer)
    {
    }
    public void prepare()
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
