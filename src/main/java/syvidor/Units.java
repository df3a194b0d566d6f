package syvidor;

public class Units
{
    public static float toMagnitude(float brightness)
    {
        return 0;
    }
}
