package syvidor;

/**
 * A read-only free vector; Accumulator is its implementation.
 */
public interface ReferenceFrame
{
    ReferenceFrame UNIT_Z = new Accumulator(0.0,0.0,1.0);
}
