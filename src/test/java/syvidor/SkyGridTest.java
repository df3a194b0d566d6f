/*
 * Compares pairs of renders of the example scene that differ by a single sky or space layer flag,
 * and checks the frames and angle formats that those layers use. changed renders once plain and
 * once with the layer, and returns a mask of the pixels that differ. count either counts a mask's
 * set pixels or, given a second mask, counts where the two masks disagree. toward converts a right
 * ascension and declination into a world direction, so views can be pointed at fixed places on the
 * sky.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * The sky grids, constellations, vector fields and axes as the renderer draws them, and the frames.
 */
class SkyGridTest
{
    static final double TIME = 9862.5 * Example.DAY;

    /** Which pixels differ between the render with the layer on and the plain render. */
    static boolean[] changed(Vector eye,Vector target,Consumer<ViewConfig> layer)
    {
        final Scene scene = Example.createScene(TIME);
        // A nonzero playback speed, which the field layers use when they scale their arrows.
        scene.playback.speed = 4e5;
        final BufferedImage[] images = new BufferedImage[2];
        for (int k = 0; k < 2; k++) {
            final ViewConfig view = Example.createView(400,300,eye,target);
            // Only the second view gets the layer, so the mask holds exactly the layer's pixels.
            if (k == 1) {
                layer.accept(view);
            }
            images[k] = new SkyChartRenderer(scene,new SimulationContext(),view,new ObjectList(scene,view)).render(0);
        }
        final boolean[] mask = new boolean[400 * 300];
        for (int i = 0; i < mask.length; i++) {
            // Index i maps to x = i % 400 and y = i / 400 in the 400×300 image.
            mask[i] = images[0].getRGB(i % 400,i / 400) != images[1].getRGB(i % 400,i / 400);
        }
        return mask;
    }

    static int count(boolean[] a,boolean[] b)
    {
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            // A null b counts as all false, so count(a, null) is the number of set pixels in a.
            n += (a[i] != (b != null && b[i])) ? 1 : 0;
        }
        return n;
    }

    static Vector toward(double raHours,double decDegrees)
    {
        // Hours become degrees at 15 per hour; for example, 5.6 h is 84°.
        final Accumulator d = LabelConstants.equatorial.toWorld(Math.toRadians(decDegrees),Math.toRadians(15.0 * raHours),new Accumulator());
        return new Vector(d.x,d.y,d.z);
    }

    @Test
    void skyGridsShowWithTheirFlagAndTurnWithTheCamera()
    {
        final Consumer<ViewConfig>[] grids = new Consumer[] {
            (Consumer<ViewConfig>) v -> v.showEclipticGrid = true,
            (Consumer<ViewConfig>) v -> v.showEquatorialGrid = true,
            (Consumer<ViewConfig>) v -> v.showGalacticGrid = true
        };
        for (Consumer<ViewConfig> grid : grids) {
            final boolean[] a = changed(new Vector(),toward(5.6,0.0),grid);
            assertTrue(count(a,null) > 1000,"grid drew " + count(a,null));
            // Pointing at RA 6.1 h, Dec 10° must move the grid by more than 1000 pixels; a grid
            // that ignored the camera would give near-zero disagreement.
            assertTrue(count(a,changed(new Vector(),toward(6.1,10.0),grid)) > 1000,"the grid did not move");
        }
    }

    @Test
    void constellationsFieldsAndAxesShowWithTheirFlags()
    {
        final Consumer<ViewConfig>[] sky = new Consumer[] {
            (Consumer<ViewConfig>) v -> v.showConstellationNames = true,
            (Consumer<ViewConfig>) v -> v.showConstellationLines = true,
            (Consumer<ViewConfig>) v -> v.showConstellationBoundaries = true
        };
        for (Consumer<ViewConfig> layer : sky) {
            assertTrue(count(changed(new Vector(),toward(5.6,0.0),layer),null) > 100);
        }
        // An eye above and off the ecliptic, looking at the origin, so the field arrows and axes
        // are seen at an angle.
        final Vector eye = new Vector(0.3 * Example.AU,-3.2 * Example.AU,2.2 * Example.AU);
        final Consumer<ViewConfig>[] space = new Consumer[] {
            (Consumer<ViewConfig>) v -> v.showAccelerationField = true,
            (Consumer<ViewConfig>) v -> v.showVelocityField = true,
            (Consumer<ViewConfig>) v -> v.showAxes = true
        };
        for (Consumer<ViewConfig> layer : space) {
            final int n = count(changed(eye,new Vector(),layer),null);
            assertTrue(n > 150,"layer drew " + n);
        }
        final boolean[] velocity = changed(eye,new Vector(),space[1]);
        // Adding the acceleration field to the velocity field must change more than 150 pixels, so
        // the acceleration field draws its own arrows.
        final int n = count(velocity,changed(eye,new Vector(),space[1].andThen(space[0])));
        assertTrue(n > 150,"the velocity field alone drew the acceleration field: " + n + " pixels differ");
    }

    @Test
    void fieldArrowsDrawAlikeInEveryFrame()
    {
        // two stars at rest: nothing after the orbit pass sets a stroke
        final Scene scene = new Scene();
        scene.bodies.add(new Body(new Trajectory(1,2e30,7e8,3.8e26,null),0,0,0));
        scene.bodies.add(new Body(new Trajectory(2,6e29,5e8,1e26,null),1.2 * Example.AU,0.5 * Example.AU,0));
        scene.bodies.setTime(0);
        scene.playback.speed = 4e5;
        final ViewConfig view = Example.createView(400,300,new Vector(0.3 * Example.AU,-3.2 * Example.AU,2.2 * Example.AU),new Vector());
        view.showVelocityField = true;
        view.showAllOrbits = true;
        final SkyChartRenderer renderer = new SkyChartRenderer(scene,new SimulationContext(),view,new ObjectList(scene,view));
        final int[] first = renderer.render(0).getRGB(0,0,400,300,null,0,400);
        // A second render with the same renderer must give identical pixels, so stroke state set
        // in one frame does not carry into the next.
        assertArrayEquals(first,renderer.render(0).getRGB(0,0,400,300,null,0,400));
    }

    @Test
    void framesAreTheRealSkyFrames()
    {
        final Accumulator pole = new Accumulator(0.0,0.0,1.0);
        final Accumulator north = LabelConstants.equatorial.toWorld(0.5 * Math.PI,0.0,new Accumulator());
        // The equatorial north pole lies 23.4393° from the ecliptic pole, which is world +z.
        assertEquals(23.4393,Math.toDegrees(north.angleTo(pole)),1e-4);
        // the galactic north pole lies at RA 12h 51m 26.3s, Dec +27° 07' 42"
        final Accumulator galactic = LabelConstants.galactic.toWorld(0.5 * Math.PI,0.0,new Accumulator());
        // 12h 51m 26.3s = 12.857305 h, and +27° 07′ 42″ = 27.128250°.
        final Vector expected = toward(12.857305,27.128250);
        assertEquals(0.0,Math.toDegrees(galactic.angleTo(new Accumulator(expected.x,expected.y,expected.z))),1e-4);
    }

    @Test
    void anglesFormatInTheirUnits()
    {
        // −172.5° wraps to 187.5°, that is, 12.5 h, written 12h 30m.
        assertEquals("12h 30m",new AngleFormat(AngleUnit.HOURS,(byte) 0).format(Math.toRadians(-172.5)));
        assertEquals("23° 26' 21\"",new AngleFormat(AngleUnit.DEGREES,(byte) 0).format(LabelConstants.OBLIQUITY));
        assertEquals("30° S",new AngleFormat(AngleUnit.LATITUDE,(byte) 0).format(Math.toRadians(-30.0)));
        // 270° becomes −90° east, written 90° W; an azimuth of −10° wraps to 350°.
        assertEquals("90° W",new AngleFormat(AngleUnit.LONGITUDE,(byte) 0).format(Math.toRadians(270.0)));
        assertEquals("350°",new AngleFormat(AngleUnit.AZIMUTH,(byte) 0).format(Math.toRadians(-10.0)));
    }
}
