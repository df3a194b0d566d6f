package syvidor;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene's bodies, each added after its parent, and the scene time in seconds since J2000.
 */
public class BodyList
{
    public List<Body> items = new ArrayList<>();
    public double currentTime;

    public void add(Body body)
    {
        items.add(body);
        body.update(currentTime);
    }

    /**
     * Sets the scene time and computes every position and velocity for it.
     */
    public void setTime(double time)
    {
        currentTime = time;
        for (Body body : items) {
            body.update(time);
        }
    }

    public Body get(int index)
    {
        return items.get(index);
    }

    public Body findBody(int id)
    {
        for (Body body : items) {
            if (body.trajectory.id == id) {
                return body;
            }
        }
        return null;
    }

    public double getTime()
    {
        return currentTime;
    }

    /**
     * The mass-weighted mean position and velocity of all bodies.
     */
    public Gravity getBarycenter()
    {
        double total = 0.0;
        final Trajectory barycenter = new Trajectory(0,0.0,0.0,0.0,null);
        for (Body body : items) {
            final double mass = body.trajectory.getMass();
            total += mass;
            barycenter.position.x += mass * body.trajectory.position.x;
            barycenter.position.y += mass * body.trajectory.position.y;
            barycenter.position.z += mass * body.trajectory.position.z;
            barycenter.velocity.add(mass * body.trajectory.velocity.x,mass * body.trajectory.velocity.y,mass * body.trajectory.velocity.z);
        }
        if (total > 0.0) {
            barycenter.position.x /= total;
            barycenter.position.y /= total;
            barycenter.position.z /= total;
            barycenter.velocity.scale(1.0 / total);
        }
        return barycenter;
    }
}
