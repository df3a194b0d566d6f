package syvidor;

/**
 * A moving object: its position and its velocity.
 */
public interface Gravity extends Located
{
    public Accumulator getVelocity();
}
