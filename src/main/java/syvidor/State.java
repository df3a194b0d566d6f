/*
 * Converts orbital elements into a position and velocity: update finds the true anomaly from the
 * mean anomaly, builds both vectors in the elements' own plane (z = 0), then rotates them by the
 * elements' rotation. getPosition returns a reused accumulator that each update overwrites.
 */
package syvidor;

/**
 * Position and velocity relative to the primary, computed from elements at their epoch.
 */
public class State
{
    public Offset orbit = new Offset();
    /** The true anomaly in radians. */
    public double anomaly;
    private final Accumulator position = new Accumulator();
    final Accumulator velocity = new Accumulator();

    public State()
    {
    }

    public void update(double gravitationalParameter,Offset elements)
    {
        orbit.set(elements);
        anomaly = elements.trueAnomaly(elements.meanAnomaly);
        final double p = elements.semiLatusRectum();
        final double c = Math.cos(anomaly);
        final double s = Math.sin(anomaly);
        // E.g. p 2, e 0.5 and anomaly 0 give r = 2 / 1.5 ≈ 1.33, the periapsis distance.
        final double r = p / (1.0 + elements.e * c);
        final double v = Math.sqrt(gravitationalParameter / p);
        final double[] m = elements.rotation();
        position.clear();
        position.add(r * c,r * s,0.0);
        position.rotate(m);
        velocity.clear();
        velocity.add(-v * s,v * (elements.e + c),0.0);
        velocity.rotate(m);
    }

    public Accumulator getPosition()
    {
        return position;
    }
}
