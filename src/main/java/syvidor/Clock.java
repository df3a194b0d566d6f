package syvidor;

/**
 * A time source; speed is the playback rate in simulated seconds per second.
 */
public class Clock
{
    public double speed = 1.0;

    public Clock()
    {
    }

    public double getSpeed()
    {
        return speed;
    }
}
