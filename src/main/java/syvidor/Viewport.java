package syvidor;

/**
 * The part of the image that the raster painters may write: x, y, width and height in pixels,
 * or the whole image while width is 0.
 */
public class Viewport
{
    public int x;
    public int y;
    public int width;
    public int height;
}
