package syvidor;

/**
 * A body's physical data (id, mass in kg, radius in m, luminosity in W, rotation model) and its
 * current position and velocity in world coordinates.
 */
public class Trajectory implements Gravity
{
    public int id;
    public double luminosity;
    public Orbit rotationModel;
    private final double mass;
    private final double radius;
    private final ShapeModel surface;
    final Vector position = new Vector();
    final Accumulator velocity = new Accumulator();

    public Trajectory(int id,double mass,double radius,double luminosity,Orbit rotationModel)
    {
        this.id = id;
        this.mass = mass;
        this.radius = radius;
        this.luminosity = luminosity;
        this.rotationModel = rotationModel;
        this.surface = (radius > 0.0) ? new ShapeModel(new Ephemeris(radius)) : null;
    }

    public Position getPosition()
    {
        return position;
    }

    public Accumulator getVelocity()
    {
        return velocity;
    }

    public int getId()
    {
        return id;
    }

    public double getMass()
    {
        return mass;
    }

    public double getRadius()
    {
        return radius;
    }

    /**
     * The rotation model where there is one, otherwise a non-rotating sphere of the body's
     * radius; null for a body without a radius.
     */
    public ShapeModel getSurface()
    {
        return (rotationModel != null) ? rotationModel : surface;
    }

    public boolean isEarth()
    {
        return id == 399;
    }
}
