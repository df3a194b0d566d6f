package syvidor;

public enum LabelOrientation
{
    PARALLEL, PERPENDICULAR, HORIZONTAL

}
