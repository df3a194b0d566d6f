package syvidor;

/**
 * Places the time labels of a body's trajectory: a quarter of its orbital period before and after
 * the scene time, with a round time step that gives four to ten labels.
 */
public class TextLabeler
{
    private final Scene scene;
    private final ViewConfig viewConfig;
    private final State state = new State();
    private final Vector base = new Vector();

    public TextLabeler(Scene scene,ViewConfig viewConfig,LabelFormatter labelFormatter)
    {
        this.scene = scene;
        this.viewConfig = viewConfig;
    }

    /**
     * Leaves an empty range for a body that is not in the scene or has no parent.
     */
    public void place(ArcRenderer arcRenderer,Trajectory trajectory)
    {
        final Body body = scene.bodies.findBody(trajectory.id);
        if (body == null || body.getParent() == null) {
            arcRenderer.set(0.0,0.0,0.0,new Offset(),base);
            return;
        }
        // The arc passes through the drawn position (projected or not), as the orbit line does.
        if (viewConfig.projected) {
            Projection.project(viewConfig.projectionOrigin,viewConfig.projectionRadius,trajectory,base);
        }
        else {
            base.set(trajectory.getPosition());
        }
        state.update(body.getGravitationalParameter(),body.elements);
        base.addScaled(state.getPosition(),-1.0);
        final double quarter = 0.25 * SolverImpl.period(body.elements);
        final double now = scene.bodies.getTime();
        arcRenderer.set(now - quarter,now + quarter,roundStep(quarter / 5.0),body.elements,base);
    }

    /**
     * The smallest step of 1, 2 or 5 times a power of ten at least the given one, counted in days
     * from one day up and in seconds below.
     */
    static double roundStep(double step)
    {
        final double unit = (step >= 86400.0) ? 86400.0 : 1.0;
        final double power = Math.pow(10.0,Math.floor(Math.log10(step / unit)));
        final double mantissa = step / unit / power;
        return unit * power * ((mantissa <= 1.0) ? 1.0 : (mantissa <= 2.0) ? 2.0 : (mantissa <= 5.0) ? 5.0 : 10.0);
    }
}
