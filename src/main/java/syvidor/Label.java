package syvidor;

/**
 * An orientation: the row-major rotation matrix m maps frame coordinates to world (ecliptic
 * J2000) coordinates, so its columns are the frame's axes and its third column is the frame's
 * pole.
 */
public class Label
{
    public static final Label ecliptic = new Label("Ecliptic",1,0,0,0,1,0,0,0,1);
    final String name;
    final double[] m;

    Label(String name,double... m)
    {
        this.name = name;
        this.m = m;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Writes into result the world direction of the frame's unit vector at the given latitude and
     * longitude (radians).
     */
    public Accumulator toWorld(double latitude,double longitude,Accumulator result)
    {
        final double c = Math.cos(latitude);
        result.clear();
        result.add(c * Math.cos(longitude),c * Math.sin(longitude),Math.sin(latitude));
        result.rotate(m);
        return result;
    }

    static double[] multiply(double[] a,double[] b)
    {
        final double[] c = new double[9];
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                c[3 * i + j] = a[3 * i] * b[j] + a[3 * i + 1] * b[3 + j] + a[3 * i + 2] * b[6 + j];
            }
        }
        return c;
    }
}
