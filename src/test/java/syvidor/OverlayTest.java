/*
 * Renders the bundled example scene at a fixed time to check surface-bound drawing: the horizon
 * seen from a selected location, and overlay flags on the Earth and on Mars. render takes a
 * callback that switches on renderer flags before the single render. assertEachFlagDraws compares
 * each flagged render with a plain render of the same scene. The last two tests query the rotation
 * model directly, for spin rate and tilt.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * The horizon frame of a selected location and the overlays drawn on a body, with its own or the
 * fallback rotation model.
 */
class OverlayTest
{
    /**
     * A fixed offset from the example scene's epoch; every test here builds its scene at this
     * time.
     */
    static final double TIME = 9862.5 * Example.DAY;

    static BufferedImage render(Scene scene,ViewConfig view,Consumer<SkyChartRenderer> flags)
    {
        // A new renderer for each image, so flags set by one callback never carry into the next
        // render.
        final SkyChartRenderer renderer = new SkyChartRenderer(scene,new SimulationContext(),view,new ObjectList(scene,view));
        flags.accept(renderer);
        return renderer.render(0);
    }

    @Test
    void horizonSplitsGroundAndSky()
    {
        final Scene scene = Example.createScene(TIME);
        final Trajectory earth = scene.bodies.findBody(399).trajectory;
        final Location here = new Location(399,"Here",Math.toRadians(45.0),Math.toRadians(10.0));
        // Camera at the location looking north along the horizon: right = east, down = nadir.
        final double[] m = earth.getSurface().getHorizon(here,TIME,new Point()).m;
        // The celestial pole stands due north, as high as the latitude.
        final Accumulator pole = earth.rotationModel.getPoleVector(TIME,new Accumulator());
        // With the pole at altitude 45°, its component along the camera's north axis is cos 45° =
        // √0.5, and its east component is 0.
        assertEquals(Math.sqrt(0.5),m[0] * pole.x + m[3] * pole.y + m[6] * pole.z,1e-9);
        assertEquals(0.0,m[1] * pole.x + m[4] * pole.y + m[7] * pole.z,1e-9);
        final Vector eye = earth.rotationModel.getSurfacePoint(here,TIME,new Vector());
        // The surface point is relative to the Earth's centre; adding the body position makes it a
        // world point.
        eye.translate(new Coordinates(earth.position.x,earth.position.y,earth.position.z));
        // Reorders and negates the horizon axes into a camera matrix, so the image's lower half is
        // ground and its upper half is sky.
        final Point camera = new Point().set(new double[] {-m[1],-m[2],m[0],-m[4],-m[5],m[3],-m[7],-m[8],m[6]});
        final ViewConfig view = new ViewConfig(400,300,new Line(camera,new Coordinates(eye.x,eye.y,eye.z)).invert(),300);
        view.showHorizon = true;
        view.selection = new Selection(here);
        scene.focus = true;
        final BufferedImage image = render(scene,view,r -> { });
        // Samples every 60 px across a 400×300 image: at y = 80 the sky must be black, and at y =
        // 220 the ground must be coloured.
        for (int x = 20; x < 400; x += 60) {
            assertEquals(0x000000,image.getRGB(x,80) & 0xffffff,"sky at " + x);
            assertTrue((image.getRGB(x,220) & 0xffffff) != 0,"ground at " + x);
        }
    }

    @Test
    void eachOverlayFlagDrawsOnTheEarth()
    {
        final Scene scene = Example.createScene(TIME);
        final Trajectory earth = scene.bodies.findBody(399).trajectory;
        // Adds a second named location to the shared theme list, so the labels flag has more than
        // the home location to draw.
        Theme.getLocationList().add(new Location(399,"Cairo",Math.toRadians(30.04),Math.toRadians(31.24)));
        // The Earth seen from three radii above the home location.
        final Vector eye = earth.rotationModel.getSurfacePoint(Theme.getHomeLocation(),TIME,new Vector());
        final Vector centre = new Vector().set(earth.getPosition());
        // The surface vector is relative to the centre, so scaling it by 3 puts the eye on the
        // line from the centre through the home location.
        final ViewConfig view = Example.createView(400,300,new Vector(centre.x + 3.0 * eye.x,centre.y + 3.0 * eye.y,centre.z + 3.0 * eye.z),centre);
        assertEachFlagDraws(scene,view,List.of(r -> r.showDirectionAxes = true,r -> r.showCircles = true,
            r -> r.showGridLines = true,r -> r.showLabels = true,r -> r.showTerminators = true));
    }

    @Test
    void bodyWithoutRotationModelGetsTheFallbackOverlays()
    {
        final Scene scene = Example.createScene(TIME);
        final Vector centre = new Vector().set(scene.bodies.findBody(499).getPosition());
        final ViewConfig view = Example.createView(400,300,new Vector(centre.x + 1.0e7,centre.y - 1.0e7,centre.z + 5.0e6),centre);
        assertEachFlagDraws(scene,view,List.of(r -> r.showDirectionAxes = true,r -> r.showCircles = true,r -> r.showGridLines = true));
    }

    static void assertEachFlagDraws(Scene scene,ViewConfig view,List<Consumer<SkyChartRenderer>> flags)
    {
        final BufferedImage plain = render(scene,view,r -> { });
        for (int k = 0; k < flags.size(); k++) {
            final BufferedImage image = render(scene,view,flags.get(k));
            int changed = 0;
            for (int y = 0; y < view.height; y++) {
                for (int x = 0; x < view.width; x++) {
                    changed += (image.getRGB(x,y) != plain.getRGB(x,y)) ? 1 : 0;
                }
            }
            // Each flag must change more than 30 pixels compared with the plain render; the count
            // is reported on failure.
            assertTrue(changed > 30,"flag " + k + " changed " + changed + " pixels");
        }
    }

    @Test
    void surfacePointTurnsWithTheEarth()
    {
        final Orbit model = Example.createScene(TIME).bodies.findBody(399).trajectory.rotationModel;
        final Location equator = new Location(399,"Equator",0.0,0.0);
        final Vector a = model.getSurfacePoint(equator,TIME,new Vector());
        // A quarter of 86164.1 s later, the equator point should have turned 90°, so the cosine of
        // the angle between the two positions is near 0.
        final Vector b = model.getSurfacePoint(equator,TIME + 0.25 * 86164.1,new Vector());
        final double cos = (a.x * b.x + a.y * b.y + a.z * b.z) / a.lengthSquared();
        assertEquals(0.0,cos,1e-4);
    }

    @Test
    void earthAxialTiltIsNear2344Degrees()
    {
        final Scene scene = Example.createScene(TIME);
        final Body earth = scene.bodies.findBody(399);
        final Orbit model = earth.trajectory.rotationModel;
        assertEquals(23.44,Math.toDegrees(model.getAxialTilt(TIME)),0.01);
        // The obliquity as the renderer computes it: orbit normal against the pole (S:1487-1488).
        final Accumulator normal = earth.orbitState.orbit.getPlane().getNormal(earth.orbitState.anomaly);
        assertEquals(23.44,Math.toDegrees(normal.angleTo(model.getPoleVector(TIME,new Accumulator()))),0.01);
        // The pole vector fixes the body's equatorial frame, so the pole's own declination is
        // exactly 90°.
        assertEquals(90.0,Math.toDegrees(model.getPoleDeclination(TIME)),1e-9);
    }
}
