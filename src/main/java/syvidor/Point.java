package syvidor;

/**
 * An orientation used as an output buffer; it starts as the identity.
 */
public class Point extends Label
{
    public Point()
    {
        super(null,1,0,0,0,1,0,0,0,1);
    }

    /**
     * Copies the rotation matrix given row by row.
     */
    Point set(double[] rotation)
    {
        System.arraycopy(rotation,0,m,0,9);
        return this;
    }
}
