package syvidor;

/**
 * Where a grid line's label goes: at the line's point nearest the image centre (INSIDE), or
 * farthest from it, near the image edge (OUTSIDE).
 */
public enum LabelPlacement
{
    INSIDE, OUTSIDE
}
