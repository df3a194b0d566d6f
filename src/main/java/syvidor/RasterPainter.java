package syvidor;

import java.awt.image.WritableRaster;

public class RasterPainter
{
    public Painter pointPainter;
    public Painter linePainter;
    public Painter areaPainter;
    public RasterPainter(WritableRaster raster, int halfWidth, int halfHeight)
    {
    }
}
