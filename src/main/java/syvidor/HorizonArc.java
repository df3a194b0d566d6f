package syvidor;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues time labels along trajectories: the arc of the shared ArcRenderer, a tick across it at
 * each whole step of time inside its range and the formatted time beside each tick.
 */
public class HorizonArc
{
    private static final int STEPS = 64;
    private static final int DIGITS = 8;
    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final Path2D.Double path = new Path2D.Double();
    private final List<ConnectorLine.Text> texts = new ArrayList<>();
    private final Vector a = new Vector();
    private final Vector b = new Vector();
    private ArcRenderer arcRenderer;
    private boolean showNumbers;
    private boolean showUnit;
    private boolean showFirstUnit;
    private NumberFormat format;

    public HorizonArc(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
    }

    public void setArcRenderer(ArcRenderer arcRenderer)
    {
        this.arcRenderer = arcRenderer;
    }

    /**
     * Numbers are the formatted times; text is the format's unit, after every label with showUnit
     * and after the first one with showFirstUnit.
     */
    public void configure(boolean showNumbers,boolean showUnit,boolean showFirstUnit,NumberFormat format)
    {
        this.showNumbers = showNumbers;
        this.showUnit = showUnit;
        this.showFirstUnit = showFirstUnit;
        this.format = format;
    }

    public void add()
    {
        final double magnification = viewConfig.magnification;
        final double start = arcRenderer.getStart();
        final double span = arcRenderer.getEnd() - start;
        boolean joined = false;
        arcRenderer.locate(start,a);
        for (int k = 1; k <= STEPS; ++k) {
            arcRenderer.locate(start + span * k / STEPS,b);
            joined = ConnectorLine.append(path,magnification,a,b,joined);
            a.set(b);
        }
        final double step = arcRenderer.step;
        final String unit = format.getUnit();
        final double size = graphics.getFont().getSize2D();
        double[] last = null;
        for (double time = Math.ceil(start / step) * step; time <= start + span; time += step) {
            arcRenderer.locate(time,a);
            arcRenderer.locate(time + 1e-3 * step,b);
            if (a.z <= 0.0 || b.z <= 0.0) {
                continue;
            }
            final double[] p = ConnectorLine.screen(magnification,a,a,0.0);
            final double[] q = ConnectorLine.screen(magnification,b,b,0.0);
            // The tick is across the arc's direction on screen.
            final double length = Math.hypot(q[0] - p[0],q[1] - p[1]);
            final double nx = (length > 0.0) ? (p[1] - q[1]) / length : 0.0;
            final double ny = (length > 0.0) ? (q[0] - p[0]) / length : 1.0;
            path.moveTo(p[0] - 4.0 * nx,p[1] - 4.0 * ny);
            path.lineTo(p[0] + 4.0 * nx,p[1] + 4.0 * ny);
            // A label closer than three font sizes to the last one is left out, so that a small
            // orbit on screen does not pile its labels up.
            if (last != null && Math.hypot(p[0] - last[0],p[1] - last[1]) < 3.0 * size) {
                continue;
            }
            String text = showNumbers ? format.format(time,DIGITS) : "";
            if ((showUnit || showFirstUnit && last == null) && !unit.isEmpty()) {
                text = text.isEmpty() ? unit : text + " " + unit;
            }
            last = p;
            if (!text.isEmpty()) {
                final double width = graphics.getFontMetrics().stringWidth(text);
                final double x = p[0] + 8.0 * nx - ((nx < 0.0) ? width : 0.0);
                final double y = p[1] + 8.0 * ny + 0.35 * size;
                texts.add(new ConnectorLine.Text(text,(float) x,(float) y));
            }
        }
    }

    public void draw()
    {
        ConnectorLine.flush(graphics,path,texts);
    }
}
