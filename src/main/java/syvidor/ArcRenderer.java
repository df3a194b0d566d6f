package syvidor;

/**
 * A time range along a body's trajectory, with the time step of its labels: a point at a time is
 * the base position plus the body's state from its elements advanced to that time, in view space.
 */
public class ArcRenderer
{
    private final Line transform;
    private final Offset elements = new Offset();
    private final Offset work = new Offset();
    private final State state = new State();
    private final Vector base = new Vector();
    private double start;
    private double end;
    double step;

    public ArcRenderer(Line transform)
    {
        this.transform = transform;
    }

    public double getStart()
    {
        return start;
    }

    public double getEnd()
    {
        return end;
    }

    /**
     * Sets the range; base is the position that the state from the elements is added to.
     */
    void set(double start,double end,double step,Offset elements,Position base)
    {
        this.start = start;
        this.end = end;
        this.step = step;
        this.elements.set(elements);
        this.base.set(base);
    }

    Vector locate(double time,Vector result)
    {
        work.set(elements);
        work.advance(time);
        state.update(work.mu,work);
        result.set(base);
        result.add(state.getPosition());
        result.transform(transform);
        return result;
    }
}
