package syvidor;

import java.awt.Graphics2D;

/**
 * Draws coordinate axes, labelled x, y and z: the world's axes from its origin, or the axes of a
 * frame from the frame's origin. Each axis is as long as a fifth of the smaller image side at the
 * origin's distance.
 */
public class CircleRenderer
{
    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final GridLabels.Pen pen;

    public CircleRenderer(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
        pen = new GridLabels.Pen(viewConfig);
    }

    public void drawAxes()
    {
        drawFrameAxes(new Line(new Point(),new Coordinates(0.0,0.0,0.0)));
    }

    /**
     * Draws the axes of a frame given as its frame-to-world transform: the origin is its
     * translation, the axes its rotation's columns.
     */
    public void drawFrameAxes(Line frame)
    {
        final Line view = viewConfig.transform;
        final Vector origin = new Vector(frame.tx,frame.ty,frame.tz);
        origin.transform(view);
        final double distance = Math.sqrt(origin.lengthSquared());
        final double length = 0.2 * Math.min(viewConfig.width,viewConfig.height) * distance / viewConfig.getMagnification();
        pen.near = 1e-3 * distance;
        for (int i = 0; i < 3 && distance > 0.0; i++) {
            final Accumulator axis = new Accumulator(frame.r[i],frame.r[3 + i],frame.r[6 + i]);
            axis.transform(view);
            pen.start(null);
            pen.to(origin.x,origin.y,origin.z);
            pen.to(origin.x + length * axis.x,origin.y + length * axis.y,origin.z + length * axis.z);
            graphics.draw(pen.path);
            if (pen.down) {
                graphics.drawString("xyz".substring(i,i + 1),(float) pen.x + 3.0f,(float) pen.y - 3.0f);
            }
        }
    }
}
