package syvidor;

public class SolverImpl implements Solver
{
    public SolverImpl()
    {
    }
    public Encounter solve(Offset first, Offset second, Accumulator primarySeparation)
    {
        return null;
    }
}
