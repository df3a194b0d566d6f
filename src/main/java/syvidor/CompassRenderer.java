package syvidor;

/**
 * Draws the entries of the magnitude scale: a sample star of each magnitude, drawn as the bodies'
 * stars are at the view's brightness, with its magnitude beside it.
 */
public class CompassRenderer
{
    private final ViewConfig viewConfig;
    private final ShapeRenderer shapeRenderer;
    private final RasterPainter rasterPainter;

    public CompassRenderer(ViewConfig viewConfig,ShapeRenderer shapeRenderer,RasterPainter rasterPainter)
    {
        this.viewConfig = viewConfig;
        this.shapeRenderer = shapeRenderer;
        this.rasterPainter = rasterPainter;
    }

    /**
     * The star at (x, y) from the centre and the magnitude text 10 px to its right, in the current
     * colour and font of the shape renderer.
     */
    public void drawMagnitude(float magnitude,int x,int y)
    {
        final double brightness = viewConfig.getBrightness() * Math.pow(10.0,-0.4 * magnitude);
        TrailRendererA.drawStar(rasterPainter.pointPainter,Theme.getLuminousStyle().color,brightness,x,y);
        shapeRenderer.drawText(x + 10,y + 4,NumberFormats.standard.format(magnitude,3));
    }
}
