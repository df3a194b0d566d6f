package syvidor;

/**
 * Finds the next closest approach within one period of the longer orbit (for a hyperbolic orbit,
 * 2 pi over its mean motion) from the elements' epoch: a coarse scan, then a golden-section
 * search around the best sample. The primaries are taken not to move relative to each other.
 */
public class SolverImpl implements Solver
{
    private static final int SAMPLES = 2000;
    private final Offset work = new Offset();
    private final State state = new State();
    private final Accumulator between = new Accumulator();

    public SolverImpl()
    {
    }

    public Encounter solve(Offset first,Offset second,Accumulator primarySeparation)
    {
        final double start = first.epoch;
        final double step = Math.max(period(first),period(second)) / SAMPLES;
        int best = 0;
        double least = Double.POSITIVE_INFINITY;
        for (int k = 0; k <= SAMPLES; ++k) {
            final double value = distanceSquared(first,second,primarySeparation,start + k * step);
            if (value < least) {
                least = value;
                best = k;
            }
        }
        double low = start + Math.max(best - 1,0) * step;
        double high = start + Math.min(best + 1,SAMPLES) * step;
        final double ratio = 0.5 * (Math.sqrt(5.0) - 1.0);
        for (int n = 0; n < 100; ++n) {
            final double c = high - ratio * (high - low);
            final double d = low + ratio * (high - low);
            if (distanceSquared(first,second,primarySeparation,c) < distanceSquared(first,second,primarySeparation,d)) {
                high = d;
            }
            else {
                low = c;
            }
        }
        final double time = 0.5 * (low + high);
        return new Encounter(time,time,Math.sqrt(distanceSquared(first,second,primarySeparation,time)));
    }

    /**
     * The orbital period, or 2 pi over the mean motion of a hyperbolic orbit.
     */
    static double period(Offset elements)
    {
        return 2.0 * Math.PI * Math.sqrt(Math.abs(elements.a * elements.a * elements.a) / elements.mu);
    }

    private double distanceSquared(Offset first,Offset second,Accumulator primarySeparation,double time)
    {
        between.set(relative(second,time));
        between.subtract(relative(first,time));
        between.add(primarySeparation.x,primarySeparation.y,primarySeparation.z);
        return between.x * between.x + between.y * between.y + between.z * between.z;
    }

    private Accumulator relative(Offset elements,double time)
    {
        work.set(elements);
        work.advance(time);
        state.update(work.mu,work);
        return state.getPosition();
    }
}
