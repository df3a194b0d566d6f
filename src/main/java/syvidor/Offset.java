package syvidor;

/**
 * Keplerian orbital elements at an epoch: semi-major axis a (metres, negative for a hyperbolic
 * orbit), eccentricity e, inclination i, longitude of the ascending node, argument of periapsis
 * and mean anomaly (radians), the epoch (seconds since J2000) and the gravitational parameter mu
 * (m^3/s^2) that advance uses for the mean motion.
 */
public class Offset
{
    double a;
    double e;
    double i;
    double node;
    double argument;
    double meanAnomaly;
    double epoch;
    double mu;

    public Offset()
    {
    }

    public Offset(double a,double e,double i,double node,double argument,double meanAnomaly,double epoch)
    {
        this.a = a;
        this.e = e;
        this.i = i;
        this.node = node;
        this.argument = argument;
        this.meanAnomaly = meanAnomaly;
        this.epoch = epoch;
    }

    public void set(Offset elements)
    {
        a = elements.a;
        e = elements.e;
        i = elements.i;
        node = elements.node;
        argument = elements.argument;
        meanAnomaly = elements.meanAnomaly;
        epoch = elements.epoch;
        mu = elements.mu;
    }

    public void advance(double time)
    {
        meanAnomaly += Math.sqrt(mu / Math.abs(a * a * a)) * (time - epoch);
        if (e < 1.0) {
            meanAnomaly = Math.IEEEremainder(meanAnomaly,2.0 * Math.PI);
        }
        epoch = time;
    }

    public Plane getPlane()
    {
        return new Plane(this);
    }

    /**
     * The row-major rotation Rz(node) Rx(i) Rz(argument) from the perifocal frame (x toward
     * periapsis, z along the orbit normal) to world coordinates.
     */
    double[] rotation()
    {
        final double cn = Math.cos(node), sn = Math.sin(node);
        final double ci = Math.cos(i), si = Math.sin(i);
        final double cw = Math.cos(argument), sw = Math.sin(argument);
        return new double[] {
            cn * cw - sn * ci * sw,-cn * sw - sn * ci * cw,sn * si,
            sn * cw + cn * ci * sw,-sn * sw + cn * ci * cw,-cn * si,
            si * sw,si * cw,ci
        };
    }

    /**
     * The true anomaly for a mean anomaly, from Kepler's equation (elliptic or hyperbolic).
     */
    double trueAnomaly(double mean)
    {
        if (e < 1.0) {
            double E = (e < 0.8) ? mean : Math.PI * Math.signum(mean);
            for (int n = 0; n < 50; ++n) {
                final double step = (E - e * Math.sin(E) - mean) / (1.0 - e * Math.cos(E));
                E -= step;
                if (Math.abs(step) < 1e-14) {
                    break;
                }
            }
            return 2.0 * Math.atan2(Math.sqrt(1.0 + e) * Math.sin(0.5 * E),Math.sqrt(1.0 - e) * Math.cos(0.5 * E));
        }
        double H = Math.log(2.0 * Math.abs(mean) / e + 1.8) * Math.signum(mean);
        for (int n = 0; n < 100; ++n) {
            final double step = (e * Math.sinh(H) - H - mean) / (e * Math.cosh(H) - 1.0);
            H -= step;
            if (Math.abs(step) < 1e-14) {
                break;
            }
        }
        return 2.0 * Math.atan2(Math.sqrt(e + 1.0) * Math.sinh(0.5 * H),Math.sqrt(e - 1.0) * Math.cosh(0.5 * H));
    }

    /**
     * The semi-latus rectum a (1 - e^2), positive for both kinds of orbit.
     */
    double semiLatusRectum()
    {
        return a * (1.0 - e * e);
    }
}
