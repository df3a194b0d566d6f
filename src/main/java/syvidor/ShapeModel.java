package syvidor;

/**
 * A body's shape without rotation: its body-fixed frame is the world (ecliptic) frame at every
 * time. Orbit adds the rotation.
 */
public class ShapeModel
{
    public Ephemeris ephemeris;

    public ShapeModel(Ephemeris ephemeris)
    {
        this.ephemeris = ephemeris;
    }

    /**
     * The body-fixed frame to world rotation at a time (row-major).
     */
    double[] orientation(double time)
    {
        return Label.ecliptic.m;
    }

    /**
     * Horizon frame of a surface location (latitude, east longitude): x = north, y = west,
     * z = zenith (right-handed), so the azimuth from north through east is minus the frame
     * longitude.
     */
    public Point getHorizon(Location location,double time,Point result)
    {
        final double sinLat = Math.sin(location.latitude);
        final double cosLat = Math.cos(location.latitude);
        final double sinLon = Math.sin(location.longitude);
        final double cosLon = Math.cos(location.longitude);
        return result.set(Label.multiply(orientation(time),new double[] {
            -sinLat * cosLon,sinLon,cosLat * cosLon,
            -sinLat * sinLon,-cosLon,cosLat * sinLon,
            cosLat,0.0,sinLat
        }));
    }
}
