package syvidor;

/**
 * Rotation parameters of a body: the prime-meridian angle at the model's epoch (rad) and the
 * rotation rate (rad/s).
 */
public class Rotation
{
    final double angle;
    final double rate;

    public Rotation(double angle,double rate)
    {
        this.angle = angle;
        this.rate = rate;
    }
}
