package syvidor;

/**
 * The plane of an orbit.
 */
public class Plane
{
    private final double[] rotation;

    Plane(Offset elements)
    {
        rotation = elements.rotation();
    }

    /**
     * The unit normal of the plane; a Keplerian orbit keeps one plane at every anomaly.
     */
    public Accumulator getNormal(double anomaly)
    {
        return new Accumulator(rotation[2],rotation[5],rotation[8]);
    }
}
