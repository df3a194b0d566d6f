package syvidor;

/**
 * Units of angle formats and grid labels.
 */
public enum AngleUnit
{
    DEGREES, HOURS, LATITUDE, LONGITUDE, AZIMUTH
}
