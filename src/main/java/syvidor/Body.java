package syvidor;

/**
 * A body of the scene: its trajectory and, for a body with a parent, its orbital elements
 * relative to that parent. BodyList.setTime moves the elements to the scene time and computes
 * the state from them.
 */
public class Body implements Gravity
{
    /** Bodies lighter than this (kg) are minor bodies: comets, asteroids, small moons. */
    static final double MINOR_MASS = 1e21;
    /** The gravitational constant (m^3 kg^-1 s^-2). */
    static final double G = 6.6725985e-11;
    public Trajectory trajectory;
    public Gravity motion;
    public Offset elements;
    public State orbitState = new State();
    private final Body parent;
    private final double gravitationalParameter;

    /**
     * A root body, at rest at the given world position.
     */
    public Body(Trajectory trajectory,double x,double y,double z)
    {
        this(trajectory,null,null);
        trajectory.position.x = x;
        trajectory.position.y = y;
        trajectory.position.z = z;
    }

    /**
     * A body on the given elements around its parent.
     */
    public Body(Trajectory trajectory,Body parent,Offset elements)
    {
        this.trajectory = trajectory;
        this.motion = trajectory;
        this.parent = parent;
        this.elements = elements;
        this.gravitationalParameter = (parent == null) ? 0.0 : G * (parent.trajectory.getMass() + trajectory.getMass());
        if (elements != null) {
            elements.mu = gravitationalParameter;
        }
    }

    public Position getPosition()
    {
        return trajectory.getPosition();
    }

    public Accumulator getVelocity()
    {
        return trajectory.getVelocity();
    }

    public Trajectory getTrajectory()
    {
        return trajectory;
    }

    public Body getParent()
    {
        return parent;
    }

    public Located getPrimary()
    {
        return parent;
    }

    public boolean isBound()
    {
        return elements == null || elements.e < 1.0;
    }

    public boolean isMinor()
    {
        return trajectory.getMass() < MINOR_MASS;
    }

    public boolean isSatelliteOf(Body body)
    {
        for (Body primary = parent; primary != null; primary = primary.parent) {
            if (primary == body) {
                return true;
            }
        }
        return false;
    }

    public Offset getElements()
    {
        return elements;
    }

    public double getGravitationalParameter()
    {
        return gravitationalParameter;
    }

    /**
     * Moves the elements to the time and sets the position and velocity from the parent's.
     */
    void update(double time)
    {
        if (parent == null) {
            return;
        }
        elements.advance(time);
        orbitState.update(gravitationalParameter,elements);
        trajectory.position.set(parent.getPosition());
        trajectory.position.add(orbitState.getPosition());
        trajectory.velocity.set(parent.getVelocity());
        trajectory.velocity.add(orbitState.velocity.x,orbitState.velocity.y,orbitState.velocity.z);
    }
}
