package syvidor;

/**
 * Draws the velocity or acceleration field of the scene's bodies as arrows on a screen grid, at
 * the points where the view rays meet the ecliptic plane (world z = 0). The acceleration is the
 * bodies' gravity there; the velocity is the circular orbital velocity it implies: |v| =
 * sqrt(|a| r), r the distance to the body pulling hardest, prograde and perpendicular to the
 * pull in the ecliptic plane, relative to that body.
 */
public class VectorRenderer
{
    /** Grid spacing in pixels, also the longest arrow. */
    private static final int SPACING = 48;
    private final ViewConfig viewConfig;
    private final ShapeRenderer shapeRenderer;

    public VectorRenderer(ViewConfig viewConfig,ShapeRenderer shapeRenderer,RasterPainter rasterPainter)
    {
        this.viewConfig = viewConfig;
        this.shapeRenderer = shapeRenderer;
    }

    /**
     * Draws the field for the scene time, at which the bodies' positions are computed. Arrows
     * scale like the bodies' own: a velocity by sensitivity times playback speed (seconds), an
     * acceleration by the square of that.
     */
    public void draw(VectorKind kind,double time)
    {
        final Scene scene = viewConfig.scene;
        if (scene == null) {
            return;
        }
        final boolean velocity = kind == VelocityVectors.instance.kind;
        double scale = (velocity ? Theme.getVelocitySensitivity() : Theme.getAccelerationSensitivity()) * scene.getPlayback().getSpeed();
        scale *= velocity ? 1.0 : scale;
        shapeRenderer.setColor((velocity ? Theme.getVelocityStyle() : Theme.getAccelerationStyle()).getColor());
        shapeRenderer.setBold(false);
        final Line view = viewConfig.transform;
        final Line eye = new Line(view).invert();
        final double magnification = viewConfig.getMagnification();
        final Accumulator ray = new Accumulator();
        final Accumulator field = new Accumulator();
        final Vector point = new Vector();
        final int halfWidth = viewConfig.width / 2;
        final int halfHeight = viewConfig.height / 2;
        for (int sy = SPACING / 2 - halfHeight; sy < halfHeight; sy += SPACING) {
            for (int sx = SPACING / 2 - halfWidth; sx < halfWidth; sx += SPACING) {
                ray.clear();
                ray.add(sx,sy,magnification);
                ray.transform(eye);
                // the ray meets the plane ahead only when it heads toward it
                if (ray.z * eye.tz >= 0.0) {
                    continue;
                }
                final double t = -eye.tz / ray.z;
                point.x = eye.tx + t * ray.x;
                point.y = eye.ty + t * ray.y;
                point.z = 0.0;
                if (!field(scene.bodies,point,velocity,field)) {
                    continue;
                }
                // the arrow is the field's screen image at the point: view z there is t * magnification
                field.transform(view);
                field.scale(scale / (t * magnification));
                arrow(sx,sy,magnification * field.x - sx * field.z,magnification * field.y - sy * field.z);
            }
        }
    }

    /**
     * Writes the field at the point into result; false where there is none.
     */
    private static boolean field(BodyList bodies,Vector point,boolean velocity,Accumulator result)
    {
        result.clear();
        double strongest = 0.0;
        double distance = 0.0;
        for (Body body : bodies.items) {
            final Position p = body.getPosition();
            final double dx = p.getX() - point.x;
            final double dy = p.getY() - point.y;
            final double dz = p.getZ() - point.z;
            final double r = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (r == 0.0) {
                return false;
            }
            final double a = Body.G * body.trajectory.getMass() / (r * r);
            result.add(a * dx / r,a * dy / r,a * dz / r);
            if (a > strongest) {
                strongest = a;
                distance = r;
            }
        }
        final double pull = Math.hypot(result.x,result.y);
        if (!velocity || pull == 0.0) {
            return pull > 0.0;
        }
        final double speed = Math.sqrt(result.length() * distance);
        final double x = result.x;
        result.x = speed * result.y / pull;
        result.y = -speed * x / pull;
        result.z = 0.0;
        return true;
    }

    /**
     * Draws an arrow from (x, y) along (dx, dy) pixels, no longer than the grid spacing.
     */
    private void arrow(int x,int y,double dx,double dy)
    {
        final double length = Math.hypot(dx,dy);
        if (length < 1.0) {
            return;
        }
        final double ux = dx / length;
        final double uy = dy / length;
        final double size = Math.min(length,SPACING);
        final float tipX = (float) (x + size * ux);
        final float tipY = (float) (y + size * uy);
        shapeRenderer.drawLine(x,y,tipX,tipY);
        final double head = Math.min(6.0,size / 3.0);
        for (int side = -1; side <= 1; side += 2) {
            // the arrow's direction turned back by 180 ± 25 degrees
            shapeRenderer.drawLine(tipX,tipY,(float) (tipX - head * (0.906 * ux - side * 0.423 * uy)),(float) (tipY - head * (0.906 * uy + side * 0.423 * ux)));
        }
    }
}
