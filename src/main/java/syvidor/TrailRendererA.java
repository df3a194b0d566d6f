package syvidor;

import java.awt.Color;

/**
 * The metrics of luminous entries: a body's brightness is its flux at the viewer, L / (4 pi d^2),
 * in units of the magnitude 0 flux times viewConfig's brightness, so 1 is the faintest visible
 * light. Also holds the drawing of bodies shared with the reflective metrics.
 */
public class TrailRendererA implements BodyMetrics
{
    /** The flux of apparent magnitude 0 in W/m^2 (the bolometric zero point). */
    static final double ZERO_FLUX = 2.518021002e-8;
    /** The peak intensity (1 = full colour) of a star of brightness 1. */
    static final double GAIN = 0.25;
    /** The distance in pixels over which a star's light falls by a factor e. */
    static final double SCALE_LENGTH = 0.4;
    private final ViewConfig viewConfig;
    private final RasterPainter rasterPainter;
    private double scale;
    private ObjectEntry entry;
    private double brightness;

    public TrailRendererA(ViewConfig viewConfig,ShapeRenderer shapeRenderer,RasterPainter rasterPainter,SimulationContext observer)
    {
        this.viewConfig = viewConfig;
        this.rasterPainter = rasterPainter;
    }

    public void prepare()
    {
        scale = viewConfig.getBrightness() / ZERO_FLUX;
    }

    public void setEntry(ObjectEntry entry)
    {
        this.entry = entry;
        brightness = scale * entry.getTrajectory().luminosity / (4.0 * Math.PI * entry.point.lengthSquared());
    }

    public int getAlpha(float fadeStart,float fadeEnd)
    {
        return alpha(brightness,fadeStart,fadeEnd);
    }

    public void finish()
    {
        drawBody(viewConfig,rasterPainter,entry,brightness,Theme.getLuminousStyle().color,null,0);
    }

    static int alpha(double brightness,float fadeStart,float fadeEnd)
    {
        final double faintness = -2.5 * Math.log10(brightness);
        if (faintness <= fadeStart) {
            return 255;
        }
        return (faintness < fadeEnd) ? (int) (255.0 * (fadeEnd - faintness) / (fadeEnd - fadeStart)) : 0;
    }

    /**
     * Draws a body in front of the viewer: a disc of its apparent radius when that is larger than
     * both the star threshold and the saturated core of its star image, otherwise a star. A disc
     * is lit by count lights in light (view direction x, y, z and surface intensity each), or has
     * a uniform surface when light is null.
     */
    static void drawBody(ViewConfig viewConfig,RasterPainter painter,ObjectEntry entry,double brightness,Color color,double[] light,int count)
    {
        final Vector point = entry.point;
        if (point.z <= 0.0) {
            return;
        }
        final double scale = viewConfig.getMagnification() / point.z;
        final float x = (float) (scale * point.x);
        final float y = (float) (scale * point.y);
        final double radius = entry.getTrajectory().getRadius();
        // The limb is seen at asin(radius / distance) from the centre, so its radius on screen is
        // larger than the centre's scale times the radius by 1 / cos of that angle.
        final double r = scale * radius / Math.sqrt(Math.max(1e-12,1.0 - radius * radius / point.lengthSquared()));
        if (r <= Math.max(viewConfig.getStarThreshold(),starRadius(GAIN * brightness))) {
            drawStar(painter.pointPainter,color,brightness,x,y);
            return;
        }
        final double uniform = GAIN * brightness / (Math.PI * r * r);
        final int halfWidth = viewConfig.width >> 1;
        final int halfHeight = viewConfig.height >> 1;
        for (int py = (int) Math.max(-halfHeight,Math.floor(y - r)); py <= Math.min(halfHeight,y + r); ++py) {
            for (int px = (int) Math.max(-halfWidth,Math.floor(x - r)); px <= Math.min(halfWidth,x + r); ++px) {
                final double dx = (px + 0.5 - x) / r;
                final double dy = (py + 0.5 - y) / r;
                final double rho = Math.sqrt(dx * dx + dy * dy);
                double shade = uniform;
                if (light != null) {
                    // The visible hemisphere faces the viewer, so its normals point toward -z.
                    final double nz = -Math.sqrt(Math.max(0.0,1.0 - rho * rho));
                    shade = 0.0;
                    for (int i = 0; i < 4 * count; i += 4) {
                        shade += light[i + 3] * Math.max(0.0,dx * light[i] + dy * light[i + 1] + nz * light[i + 2]);
                    }
                }
                painter.areaPainter.paint(px,py,scaled(color,Math.min(1.0,shade)),r * (1.0 - rho) + 0.5);
            }
        }
    }

    /**
     * Draws a star of the given brightness as a spot of light added to the image, falling off
     * exponentially (by e every SCALE_LENGTH px) outside its own pixel: a faint star is a dim
     * pixel, a bright one a saturated spot whose radius grows with the logarithm of its
     * brightness.
     */
    static void drawStar(Painter painter,Color color,double brightness,float x,float y)
    {
        final double peak = GAIN * brightness;
        if (!(peak * 255.0 > 1.0)) {
            return;
        }
        final double extent = starRadius(peak * 255.0);
        final int rgb = color.getRGB();
        for (int py = (int) Math.floor(y - extent); py <= y + extent; ++py) {
            for (int px = (int) Math.floor(x - extent); px <= x + extent; ++px) {
                final double dx = px + 0.5 - x;
                final double dy = py + 0.5 - y;
                painter.paint(px,py,rgb,peak * Math.exp(-Math.max(0.0,Math.sqrt(dx * dx + dy * dy) - 0.5) / SCALE_LENGTH));
            }
        }
    }

    /**
     * The radius out to which a star of the given peak intensity is at least 1.
     */
    private static double starRadius(double peak)
    {
        return 0.5 + SCALE_LENGTH * Math.log(Math.max(1.0,peak));
    }

    private static int scaled(Color color,double factor)
    {
        return ((int) (color.getRed() * factor) << 16) | ((int) (color.getGreen() * factor) << 8) | (int) (color.getBlue() * factor);
    }
}
