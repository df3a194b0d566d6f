/*
 * Copies a rotation matrix and translation, either from a rotation and an origin or from another
 * transform, and inverts them in place with invert, which returns the same object.
 */
package syvidor;

/**
 * A rigid transform: p' = r p + t, with r a row-major rotation matrix.
 */
public class Line
{
    final double[] r = new double[9];
    double tx;
    double ty;
    double tz;

    public Line(Point rotation,Coordinates origin)
    {
        System.arraycopy(rotation.m,0,r,0,9);
        tx = origin.x;
        ty = origin.y;
        tz = origin.z;
    }

    public Line(Line other)
    {
        System.arraycopy(other.r,0,r,0,9);
        tx = other.tx;
        ty = other.ty;
        tz = other.tz;
    }

    public Line invert()
    {
        // Transposing is the inverse only because r is a rotation, which is orthogonal.
        for (int i = 0; i < 3; ++i) {
            for (int j = i + 1; j < 3; ++j) {
                final double swap = r[3 * i + j];
                r[3 * i + j] = r[3 * j + i];
                r[3 * j + i] = swap;
            }
        }
        // r is already transposed here, so t becomes -r⁻¹t; the temporaries keep the old tx, ty,
        // tz for all three rows.
        final double x = -(r[0] * tx + r[1] * ty + r[2] * tz);
        final double y = -(r[3] * tx + r[4] * ty + r[5] * tz);
        final double z = -(r[6] * tx + r[7] * ty + r[8] * tz);
        tx = x;
        ty = y;
        tz = z;
        return this;
    }
}
