package syvidor;

/**
 * One object to draw: its body and its view-space point.
 */
public class ObjectEntry
{
    public Body body;
    public Vector point = new Vector();

    public ObjectEntry(Body body)
    {
        this.body = body;
    }

    public Body getBody()
    {
        return body;
    }

    public Trajectory getTrajectory()
    {
        return body.trajectory;
    }

    /**
     * The entry's position in world coordinates, its body's.
     */
    public Position getPosition()
    {
        return body.getPosition();
    }
}
