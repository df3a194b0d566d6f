package syvidor;

/**
 * The rotation model of a body: a sphere (the inherited ephemeris) turning about the z axis of
 * reference. The body-fixed frame is reference rotated about its z by
 * W(t) = angle + rate * (t - epoch), so the prime meridian (longitude 0, longitudes east) lies
 * at angle W from the reference's x axis.
 */
public class Orbit extends ShapeModel
{
    public Label reference = Label.ecliptic;
    private final Rotation rotation;
    private final double epoch;

    public Orbit(Ephemeris shape,Clock clock,Rotation rotation,double epoch)
    {
        super(shape);
        this.rotation = rotation;
        this.epoch = epoch;
    }

    double[] orientation(double time)
    {
        final double w = rotation.angle + rotation.rate * (time - epoch);
        final double c = Math.cos(w);
        final double s = Math.sin(w);
        return Label.multiply(reference.m,new double[] {c,-s,0,s,c,0,0,0,1});
    }

    public Point getOrientation(double time,Point result)
    {
        return result.set(orientation(time));
    }

    /**
     * The pole frame: z = the pole, x = the reference's x axis (its node).
     */
    public Point getPole(double time,Point result)
    {
        return result.set(reference.m);
    }

    public Accumulator getPoleVector(double time,Accumulator result)
    {
        result.clear();
        result.add(reference.m[2],reference.m[5],reference.m[8]);
        return result;
    }

    /**
     * The pole in equatorial J2000 coordinates.
     */
    private Accumulator equatorialPole(double time)
    {
        final Accumulator pole = getPoleVector(time,new Accumulator());
        final double[] e = LabelConstants.equatorial.m;
        return new Accumulator(e[0] * pole.x + e[3] * pole.y + e[6] * pole.z,e[1] * pole.x + e[4] * pole.y + e[7] * pole.z,e[2] * pole.x + e[5] * pole.y + e[8] * pole.z);
    }

    public double getPoleRightAscension(double time)
    {
        final Accumulator pole = equatorialPole(time);
        final double ra = Math.atan2(pole.y,pole.x);
        return (ra < 0.0) ? ra + 2.0 * Math.PI : ra;
    }

    public double getPoleDeclination(double time)
    {
        return Math.asin(Math.max(-1.0,Math.min(1.0,equatorialPole(time).z)));
    }

    /**
     * The tilt of the pole from the ecliptic pole (the world z axis); the renderer prints it
     * after the reference's name, the frame whose pole the body's pole is.
     */
    public double getAxialTilt(double time)
    {
        return getPoleVector(time,new Accumulator()).angleTo((Accumulator) ReferenceFrame.UNIT_Z);
    }

    public Vector getSurfacePoint(Location location,double time,Vector result)
    {
        final Accumulator normal = getSurfaceNormal(location,time,new Accumulator());
        result.x = ephemeris.radius * normal.x;
        result.y = ephemeris.radius * normal.y;
        result.z = ephemeris.radius * normal.z;
        return result;
    }

    public Accumulator getSurfaceNormal(Location location,double time,Accumulator result)
    {
        return getOrientation(time,new Point()).toWorld(location.latitude,location.longitude,result);
    }

    /**
     * The location's horizon frame (see ShapeModel.getHorizon).
     */
    public Point getLocalFrame(Location location,double time,Point result)
    {
        return getHorizon(location,time,result);
    }
}
