package syvidor;

import java.awt.image.WritableRaster;

public class RasterPixelBuffer implements PixelBuffer
{
    public RasterPixelBuffer(WritableRaster raster)
    {
    }
    public void setPixel(int x, int y, int rgb)
    {
    }
    public void restore(int[] pixels)
    {
    }
    public void restoreGray(int[] pixels)
    {
    }
    public void commit()
    {
    }
}
