package syvidor;

public enum LabelPlacement
{
    INSIDE, OUTSIDE

}
