package syvidor;

/**
 * How a grid label is turned: along its line, across it, or level on screen.
 */
public enum LabelOrientation
{
    PARALLEL, PERPENDICULAR, HORIZONTAL
}
