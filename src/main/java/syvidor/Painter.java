package syvidor;

import java.awt.image.WritableRaster;

/**
 * Writes the pixels of one kind of primitive straight into a raster, at centre-relative integer
 * positions, inside a viewport. An additive painter adds light to the pixel (points, stars); the
 * others lay their colour over it with an opacity (lines, areas).
 */
public class Painter
{
    private final WritableRaster raster;
    private final int halfWidth;
    private final int halfHeight;
    private final boolean additive;
    private final int[] pixel;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    Painter(WritableRaster raster,int halfWidth,int halfHeight,boolean additive)
    {
        this.raster = raster;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.additive = additive;
        pixel = new int[raster.getNumBands()];
        setViewport(null);
    }

    /**
     * Limits painting to the viewport (raster coordinates), or to the whole raster when there is
     * none or its width is 0.
     */
    public void setViewport(Viewport viewport)
    {
        final boolean whole = viewport == null || viewport.width <= 0;
        minX = whole ? 0 : Math.max(0,viewport.x);
        minY = whole ? 0 : Math.max(0,viewport.y);
        maxX = whole ? raster.getWidth() : Math.min(raster.getWidth(),viewport.x + viewport.width);
        maxY = whole ? raster.getHeight() : Math.min(raster.getHeight(),viewport.y + viewport.height);
    }

    /**
     * Paints colour rgb into the pixel at (x, y) from the centre: amount times the colour is added,
     * or the colour is laid over with opacity amount (0 to 1). Each channel saturates at 255.
     */
    void paint(int x,int y,int rgb,double amount)
    {
        x += halfWidth;
        y += halfHeight;
        if (x < minX || y < minY || x >= maxX || y >= maxY || !(amount > 0.0)) {
            return;
        }
        raster.getPixel(x,y,pixel);
        for (int i = 0; i < 3; ++i) {
            final int c = (rgb >> (16 - 8 * i)) & 0xff;
            final double value = additive ? pixel[i] + c * amount : pixel[i] + (c - pixel[i]) * Math.min(amount,1.0);
            pixel[i] = (int) Math.min(255.0,value + 0.5);
        }
        raster.setPixel(x,y,pixel);
    }
}
