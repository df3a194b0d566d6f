package syvidor;

/**
 * The kinds of quantity the observer has a format for: distance, time span and calendar date.
 */
public enum QuantityType
{
    T_DISTANCE, G_TIME, G_DATE
}
