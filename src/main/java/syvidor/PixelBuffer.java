package syvidor;

/**
 * Pixel access to an image in raster coordinates (0 to width, 0 to height), ignoring any
 * translation of its graphics.
 */
public interface PixelBuffer
{
    void setPixel(int x,int y,int rgb);

    /**
     * Writes a snapshot (packed RGB, row by row) back over the whole image.
     */
    void restore(int[] pixels);

    /**
     * Writes a snapshot back over the whole image as grey.
     */
    void restoreGray(int[] pixels);

    /**
     * Publishes the finished frame.
     */
    void commit();
}
