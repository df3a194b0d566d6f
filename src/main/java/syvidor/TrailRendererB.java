package syvidor;

import java.util.ArrayList;
import java.util.List;

/**
 * The metrics of reflective entries: a body's brightness is the light of every luminous entry
 * it reflects toward the viewer, E R^2 (1 + cos phase) / 2 / d^2 summed over the lights (E the
 * flux the light gives at the body), in the same units as the luminous metrics.
 */
public class TrailRendererB implements BodyMetrics
{
    private final ViewConfig viewConfig;
    private final RasterPainter rasterPainter;
    private final List<ObjectEntry> lights = new ArrayList<>();
    private double scale;
    private ObjectEntry entry;
    private double brightness;
    /** Per light: the unit view direction from the body to it and its surface intensity. */
    private double[] light = new double[0];
    private int count;

    public TrailRendererB(ViewConfig viewConfig,ShapeRenderer shapeRenderer,RasterPainter rasterPainter,SimulationContext observer)
    {
        this.viewConfig = viewConfig;
        this.rasterPainter = rasterPainter;
    }

    /**
     * Finds the luminous entries that light the others.
     */
    public void prepare(ObjectList objectList)
    {
        scale = viewConfig.getBrightness() / TrailRendererA.ZERO_FLUX;
        lights.clear();
        for (int i = 0; i < objectList.size(); ++i) {
            if (objectList.get(i).getTrajectory().luminosity > 0.0) {
                lights.add(objectList.get(i));
            }
        }
        light = new double[4 * lights.size()];
    }

    public void setEntry(ObjectEntry entry)
    {
        this.entry = entry;
        final Vector point = entry.point;
        final double distanceSquared = point.lengthSquared();
        final double radius = entry.getTrajectory().getRadius();
        final double magnification = viewConfig.getMagnification();
        brightness = 0.0;
        count = 0;
        for (ObjectEntry source : lights) {
            final Accumulator direction = new Accumulator();
            direction.setBetween(point,source.point);
            final double r = direction.length();
            direction.scale(1.0 / r);
            final double flux = source.getTrajectory().luminosity / (4.0 * Math.PI * r * r);
            final double cosPhase = -(direction.x * point.x + direction.y * point.y + direction.z * point.z) / Math.sqrt(distanceSquared);
            brightness += scale * flux * radius * radius * 0.5 * (1.0 + cosPhase) / distanceSquared;
            light[count++] = direction.x;
            light[count++] = direction.y;
            light[count++] = direction.z;
            light[count++] = TrailRendererA.GAIN * scale * flux / (Math.PI * magnification * magnification);
        }
        count /= 4;
    }

    public int getAlpha(float fadeStart,float fadeEnd)
    {
        return TrailRendererA.alpha(brightness,fadeStart,fadeEnd);
    }

    public void finish()
    {
        TrailRendererA.drawBody(viewConfig,rasterPainter,entry,brightness,Theme.getReflectiveStyle().color,light,count);
    }
}
