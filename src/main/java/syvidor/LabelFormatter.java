package syvidor;

/**
 * Label text for a view; the angle between two points seen on screen.
 */
public class LabelFormatter
{
    private final ViewConfig viewConfig;

    public LabelFormatter(Scene scene,SimulationContext observer,ViewConfig viewConfig,ObjectList objectList)
    {
        this.viewConfig = viewConfig;
    }

    /**
     * The angle in degrees between the view rays (x / magnification, y / magnification, 1) through
     * two centre-relative screen points.
     */
    public String formatAngle(float x1,float y1,float x2,float y2)
    {
        final double scale = 1.0 / viewConfig.getMagnification();
        final Accumulator first = new Accumulator(x1 * scale,y1 * scale,1.0);
        final Accumulator second = new Accumulator(x2 * scale,y2 * scale,1.0);
        return NumberFormats.standard.format(Math.toDegrees(first.angleTo(second)),4) + "\u00b0";
    }
}
