package syvidor;

/**
 * Finds the closest approach of two bodies on their orbits.
 */
public interface Solver
{
    /**
     * The elements of both bodies are at the current scene time; primarySeparation is the
     * position of the second body's primary less that of the first.
     */
    Encounter solve(Offset first,Offset second,Accumulator primarySeparation);
}
