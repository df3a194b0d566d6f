package syvidor;

public enum AngleUnit
{
    DEGREES, HOURS, LATITUDE, LONGITUDE, AZIMUTH

}
