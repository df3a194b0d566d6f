package syvidor;

public interface Solver
{
    Encounter solve(Offset first, Offset second, Accumulator primarySeparation);
}
