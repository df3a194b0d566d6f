package syvidor;

public enum QuantityType
{
    T_DISTANCE, G_TIME, G_DATE

}
