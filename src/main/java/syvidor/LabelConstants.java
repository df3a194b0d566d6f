package syvidor;

/**
 * The equatorial and galactic frames (J2000) relative to the ecliptic.
 */
public class LabelConstants
{
    /** Obliquity of the ecliptic at J2000 in radians (23.4392911 degrees). */
    static final double OBLIQUITY = Math.toRadians(23.4392911);
    public static final Label equatorial;
    public static final Label galactic;

    static {
        final double c = Math.cos(OBLIQUITY);
        final double s = Math.sin(OBLIQUITY);
        final double[] equatorialToEcliptic = {1,0,0,0,c,s,0,-s,c};
        // The transpose of the standard equatorial-to-galactic matrix: its columns are the
        // galactic axes in equatorial coordinates.
        final double[] galacticToEquatorial = {
            -0.0548755604,0.4941094279,-0.8676661490,
            -0.8734370902,-0.4448296300,-0.1980763734,
            -0.4838350155,0.7469822445,0.4559837762
        };
        equatorial = new Label("Equatorial",equatorialToEcliptic);
        galactic = new Label("Galactic",Label.multiply(equatorialToEcliptic,galacticToEquatorial));
    }
}
