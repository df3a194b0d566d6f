package syvidor;

import java.awt.image.WritableRaster;

/**
 * Paints straight into an image raster; the half sizes map centre-relative points to raster
 * positions. Points add light, lines and areas cover what is below them.
 */
public class RasterPainter
{
    public Painter pointPainter;
    public Painter linePainter;
    public Painter areaPainter;

    public RasterPainter(WritableRaster raster,int halfWidth,int halfHeight)
    {
        pointPainter = new Painter(raster,halfWidth,halfHeight,true);
        linePainter = new Painter(raster,halfWidth,halfHeight,false);
        areaPainter = new Painter(raster,halfWidth,halfHeight,false);
    }
}
