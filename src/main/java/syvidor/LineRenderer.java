package syvidor;

/**
 * The conic of one orbit in view space: its focus is the body's (possibly projected) position
 * less its position relative to the primary, and its shape and plane come from the elements.
 */
public class LineRenderer
{
    private final Line transform;
    final Offset elements = new Offset();
    private final State state = new State();
    private final Vector focus = new Vector();
    private double[] rotation;

    public LineRenderer(Line transform)
    {
        this.transform = transform;
    }

    public void setOrbit(Vector position,Accumulator velocity,double gravitationalParameter,Offset elements)
    {
        this.elements.set(elements);
        state.update(gravitationalParameter,elements);
        focus.set(position);
        focus.addScaled(state.getPosition(),-1.0);
        rotation = elements.rotation();
    }

    /**
     * The largest true anomaly drawn: pi for an ellipse; for a hyperbola, the anomaly at ten
     * periapsis distances or twice the current distance, whichever is farther.
     */
    double limit()
    {
        final double e = elements.e;
        if (e < 1.0) {
            return Math.PI;
        }
        final double p = elements.semiLatusRectum();
        final double far = Math.max(10.0 * p / (1.0 + e),2.0 * state.getPosition().length());
        return Math.acos((p / far - 1.0) / e);
    }

    /**
     * Writes the view-space point of the orbit at a true anomaly into result.
     */
    Vector locate(double anomaly,Vector result)
    {
        final double r = elements.semiLatusRectum() / (1.0 + elements.e * Math.cos(anomaly));
        final Accumulator offset = new Accumulator(r * Math.cos(anomaly),r * Math.sin(anomaly),0.0);
        offset.rotate(rotation);
        result.set(focus);
        result.add(offset);
        result.transform(transform);
        return result;
    }
}
