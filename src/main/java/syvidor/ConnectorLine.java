package syvidor;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.List;

/**
 * Queues straight lines between view-space points and strokes them in perspective. It also holds
 * the perspective helpers that the orbit and time-label drawers share.
 */
public class ConnectorLine
{
    /** A text queued at a centre-relative pixel position (its baseline start). */
    record Text(String text,float x,float y)
    {
    }

    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final Path2D.Double path = new Path2D.Double();

    public ConnectorLine(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
    }

    public void add(Vector start,Vector end)
    {
        append(path,viewConfig.magnification,start,end,false);
    }

    public void draw()
    {
        flush(graphics,path,null);
    }

    /**
     * Appends the view-space segment a-b to path in perspective (pixels = magnification * x / z).
     * A part behind a small positive depth is cut off, so no depth at or below zero is divided
     * by. When joined is true and a is the end of the previous segment, the line continues from
     * it. Returns whether b is on the path, so that a polyline can continue from b.
     */
    static boolean append(Path2D path,double magnification,Vector a,Vector b,boolean joined)
    {
        final double near = Math.max(1e-6 * (Math.abs(a.z) + Math.abs(b.z)),1e-3);
        if (a.z < near && b.z < near) {
            return false;
        }
        final double from = (a.z < near) ? (near - a.z) / (b.z - a.z) : 0.0;
        final double to = (b.z < near) ? (near - a.z) / (b.z - a.z) : 1.0;
        final double[] p = screen(magnification,a,b,from);
        if (!joined || from > 0.0) {
            path.moveTo(p[0],p[1]);
        }
        final double[] q = screen(magnification,a,b,to);
        path.lineTo(q[0],q[1]);
        return to == 1.0;
    }

    /**
     * The pixel position of the point a + t (b - a), which must be in front of the viewer.
     */
    static double[] screen(double magnification,Vector a,Vector b,double t)
    {
        final double z = a.z + t * (b.z - a.z);
        return new double[] {magnification * (a.x + t * (b.x - a.x)) / z,magnification * (a.y + t * (b.y - a.y)) / z};
    }

    /**
     * Strokes the path and draws the texts with the graphics' current stroke, colour and font,
     * then empties both.
     */
    static void flush(Graphics2D graphics,Path2D path,List<Text> texts)
    {
        graphics.draw(path);
        path.reset();
        if (texts != null) {
            for (Text text : texts) {
                graphics.drawString(text.text(),text.x(),text.y());
            }
            texts.clear();
        }
    }
}
