package syvidor;

public class SimulationContext
{
    public NumberFormat getFormat(QuantityType type)
    {
        return null;
    }
}
