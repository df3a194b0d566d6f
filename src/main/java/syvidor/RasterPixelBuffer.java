package syvidor;

import java.awt.image.WritableRaster;

/**
 * A PixelBuffer over an RGB image raster. Writes go straight into the raster; commit publishes a
 * copy of the finished frame in frame, which stays as it is while the next frame is drawn.
 */
public class RasterPixelBuffer implements PixelBuffer
{
    private final WritableRaster raster;
    private final int[] channels = new int[3];
    /** The last committed frame (packed RGB, row by row), null before the first commit. */
    int[] frame;

    public RasterPixelBuffer(WritableRaster raster)
    {
        this.raster = raster;
    }

    public void setPixel(int x,int y,int rgb)
    {
        raster.setPixel(x,y,unpack(rgb,0));
    }

    /**
     * Does nothing when there is no snapshot (null).
     */
    public void restore(int[] pixels)
    {
        if (pixels != null) {
            raster.setDataElements(0,0,raster.getWidth(),raster.getHeight(),pixels);
        }
    }

    /**
     * Each pixel becomes its luma (0.299 R + 0.587 G + 0.114 B) in all three channels.
     */
    public void restoreGray(int[] pixels)
    {
        if (pixels == null) {
            return;
        }
        final int width = raster.getWidth();
        for (int i = 0; i < pixels.length; ++i) {
            final int p = pixels[i];
            final int gray = (int) Math.round(0.299 * ((p >> 16) & 0xff) + 0.587 * ((p >> 8) & 0xff) + 0.114 * (p & 0xff));
            raster.setPixel(i % width,i / width,unpack(0,gray));
        }
    }

    public void commit()
    {
        frame = (int[]) raster.getDataElements(0,0,raster.getWidth(),raster.getHeight(),frame);
    }

    private int[] unpack(int rgb,int gray)
    {
        channels[0] = ((rgb >> 16) & 0xff) | gray;
        channels[1] = ((rgb >> 8) & 0xff) | gray;
        channels[2] = (rgb & 0xff) | gray;
        return channels;
    }
}
