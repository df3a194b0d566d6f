/*
 * A mutable x, y, z vector that is summed, scaled, copied and rotated in place. transform uses
 * only the rotation matrix of a Line, so the translation part never moves it.
 */
package syvidor;

/**
 * A mutable free vector (velocity, acceleration, direction): transforms rotate it and never
 * translate it.
 */
public class Accumulator implements ReferenceFrame
{
    public double x;
    public double y;
    public double z;

    public Accumulator()
    {
    }

    public Accumulator(double x,double y,double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The argument must really be an Accumulator, or the cast throws ClassCastException; its three
     * components are copied.
     */
    public Accumulator(ReferenceFrame initial)
    {
        set((Accumulator) initial);
    }

    public void clear()
    {
        x = y = z = 0.0;
    }

    public void add(double dx,double dy,double dz)
    {
        x += dx;
        y += dy;
        z += dz;
    }

    public void scale(double factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
    }

    public void set(Accumulator other)
    {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    /**
     * Sets this to the vector from one point to the other (to minus from).
     */
    public void setBetween(Position from,Position to)
    {
        x = to.getX() - from.getX();
        y = to.getY() - from.getY();
        z = to.getZ() - from.getZ();
    }

    public void subtract(ReferenceFrame frame)
    {
        // Same cast rule as the ReferenceFrame constructor: a non-Accumulator frame throws
        // ClassCastException.
        final Accumulator other = (Accumulator) frame;
        add(-other.x,-other.y,-other.z);
    }

    public void transform(Line transform)
    {
        rotate(transform.r);
    }

    public void rotate(Point rotation)
    {
        rotate(rotation.m);
    }

    void rotate(double[] r)
    {
        // r is a row-major 3x3 matrix, and each new component is one row dotted with the old
        // vector; the results stay in locals until all three are known, because writing x early
        // would corrupt ny and nz.
        double nx = r[0] * x + r[1] * y + r[2] * z;
        double ny = r[3] * x + r[4] * y + r[5] * z;
        double nz = r[6] * x + r[7] * y + r[8] * z;
        x = nx;
        y = ny;
        z = nz;
    }

    public double length()
    {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double angleTo(Accumulator other)
    {
        double cx = y * other.z - z * other.y;
        double cy = z * other.x - x * other.z;
        double cz = x * other.y - y * other.x;
        // atan2(|a×b|, a·b) gives the angle in [0, π]. For example, (1,0,0) and (0,1,0) give
        // atan2(1, 0) = π/2. A zero vector gives atan2(0, 0) = 0.
        return Math.atan2(Math.sqrt(cx * cx + cy * cy + cz * cz),x * other.x + y * other.y + z * other.z);
    }
}
