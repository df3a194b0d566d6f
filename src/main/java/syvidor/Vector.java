/*
 * A mutable point changed in place, so one instance can be reused: it can be shifted by a scaled
 * Accumulator or a Coordinates offset, or mapped through a Line's matrix and translation, and its
 * distance methods accept any Position. set returns this for chaining, and assign is set limited
 * to another Vector.
 */
package syvidor;

/**
 * A mutable point. transform applies a rigid transform (rotation and translation).
 */
public class Vector implements Position
{
    public double x;
    public double y;
    public double z;

    public Vector()
    {
    }

    public Vector(double x,double y,double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public double lengthSquared()
    {
        return x * x + y * y + z * z;
    }

    public double distanceSquaredTo(Position other)
    {
        double dx = x - other.getX();
        double dy = y - other.getY();
        double dz = z - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public Vector set(Position position)
    {
        x = position.getX();
        y = position.getY();
        z = position.getZ();
        return this;
    }

    public void assign(Vector other)
    {
        set(other);
    }

    public void add(Accumulator displacement)
    {
        addScaled(displacement,1.0);
    }

    public void addScaled(Accumulator direction,double factor)
    {
        x += factor * direction.x;
        y += factor * direction.y;
        z += factor * direction.z;
    }

    public void translate(Coordinates offset)
    {
        x += offset.x;
        y += offset.y;
        z += offset.z;
    }

    public void transform(Line transform)
    {
        final double[] r = transform.r;
        // The matrix r is read row by row, with r[0..2] giving the new x; all three results go to
        // temporaries first because each row still needs the old x, y and z.
        double nx = r[0] * x + r[1] * y + r[2] * z + transform.tx;
        double ny = r[3] * x + r[4] * y + r[5] * z + transform.ty;
        double nz = r[6] * x + r[7] * y + r[8] * z + transform.tz;
        x = nx;
        y = ny;
        z = nz;
    }

    public double distanceTo(Vector other)
    {
        return Math.sqrt(distanceSquaredTo(other));
    }
}
