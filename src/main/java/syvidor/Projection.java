package syvidor;

/**
 * The projected view mode: points are moved along their direction from an origin onto a sphere
 * of the given radius around it.
 */
public class Projection
{
    public static void project(Position origin,double radius,Located located,Vector result)
    {
        result.set(located.getPosition());
        projectState(origin,radius,result,null,result);
    }

    /**
     * Projects a position onto the sphere, and the velocity (if not null) in place onto the
     * sphere's tangent plane there, scaled to the projected point's own velocity. result may be
     * position itself. A point at the origin stays there.
     */
    public static void projectState(Position origin,double radius,Vector position,Accumulator velocity,Vector result)
    {
        final Accumulator unit = new Accumulator();
        unit.setBetween(origin,position);
        final double distance = unit.length();
        if (distance == 0.0) {
            result.set(origin);
            return;
        }
        unit.scale(1.0 / distance);
        if (velocity != null) {
            final double radial = velocity.x * unit.x + velocity.y * unit.y + velocity.z * unit.z;
            velocity.add(-radial * unit.x,-radial * unit.y,-radial * unit.z);
            velocity.scale(radius / distance);
        }
        result.set(origin);
        result.addScaled(unit,radius);
    }
}
