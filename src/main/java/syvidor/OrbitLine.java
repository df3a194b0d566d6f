package syvidor;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues the parts of orbits (the conic, the apsides and the nodes, each marker with its label)
 * from the shared LineRenderer, and strokes them at once in the current graphics style.
 */
public class OrbitLine
{
    private static final int STEPS = 360;
    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final Path2D.Double path = new Path2D.Double();
    private final List<ConnectorLine.Text> texts = new ArrayList<>();
    private final Vector a = new Vector();
    private final Vector b = new Vector();
    private LineRenderer lineRenderer;
    private boolean orbit;
    private boolean periapsis;
    private boolean apoapsis;
    private boolean ascendingNode;
    private boolean descendingNode;

    public OrbitLine(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
    }

    public void setLineRenderer(LineRenderer lineRenderer)
    {
        this.lineRenderer = lineRenderer;
    }

    public void setParts(boolean orbit,boolean periapsis,boolean apoapsis,boolean ascendingNode,boolean descendingNode)
    {
        this.orbit = orbit;
        this.periapsis = periapsis;
        this.apoapsis = apoapsis;
        this.ascendingNode = ascendingNode;
        this.descendingNode = descendingNode;
    }

    public void add()
    {
        final double limit = lineRenderer.limit();
        final Offset elements = lineRenderer.elements;
        if (orbit) {
            boolean joined = false;
            lineRenderer.locate(-limit,a);
            for (int k = 1; k <= STEPS; ++k) {
                lineRenderer.locate(limit * (2.0 * k / STEPS - 1.0),b);
                joined = ConnectorLine.append(path,viewConfig.magnification,a,b,joined);
                a.set(b);
            }
        }
        if (periapsis) {
            mark(0.0,limit,Messages.get("Periapsis"));
        }
        if (apoapsis && elements.e < 1.0) {
            mark(Math.PI,limit,Messages.get("Apoapsis"));
        }
        // The nodes are where the orbit crosses the ecliptic (world x-y plane): argument of
        // latitude 0 and pi. An orbit in that plane has none.
        if (Math.abs(Math.sin(elements.i)) > 1e-9) {
            if (ascendingNode) {
                mark(-elements.argument,limit,Messages.get("AscendingNode"));
            }
            if (descendingNode) {
                mark(Math.PI - elements.argument,limit,Messages.get("DescendingNode"));
            }
        }
    }

    public void draw()
    {
        ConnectorLine.flush(graphics,path,texts);
    }

    /**
     * Queues a ring and a label at a true anomaly, if that point is on the drawn part of the
     * conic and in front of the viewer.
     */
    private void mark(double anomaly,double limit,String label)
    {
        anomaly = Math.IEEEremainder(anomaly,2.0 * Math.PI);
        if (Math.abs(anomaly) > limit || lineRenderer.locate(anomaly,a).z <= 0.0) {
            return;
        }
        final double x = viewConfig.magnification * a.x / a.z;
        final double y = viewConfig.magnification * a.y / a.z;
        path.append(new Ellipse2D.Double(x - 3.0,y - 3.0,6.0,6.0),false);
        texts.add(new ConnectorLine.Text(label,(float) x + 5.0f,(float) y - 5.0f));
    }
}
