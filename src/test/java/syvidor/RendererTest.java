/*
 * Builds small synthetic scenes of root bodies at rest in front of an identity camera, and checks
 * the renderer's raster output pixel by pixel. The scene helper turns screen offsets into world
 * positions at depth Z. With magnification 100 and the image centre as origin, each body lands on
 * the pixel given in its array. rgb and lit read pixels relative to the centre, and lit counts
 * non-black pixels in a rectangle. Later tests reach into single parts: alpha from faintness, the
 * pixel buffer's commit, and number formats.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RendererTest
{
    private static final double Z = 1e11;
    /**
     * Arrays in the order {id, mass, radius, luminosity, screen x, screen y}.
     */
    private static final double[] SUN = {10,2e30,7e8,3.8e26,-60,0};

    /** Root bodies at rest {id, mass, radius, luminosity, screen x, screen y}, at depth Z. */
    private static Scene scene(double[]... bodies)
    {
        final Scene scene = new Scene();
        for (double[] b : bodies) {
            // World = screen × Z/100 at depth Z; for example, x = −60 gives −6e10 m, which
            // projects to 100 × (−6e10/1e11) = −60 px.
            scene.bodies.add(new Body(new Trajectory((int) b[0],b[1],b[2],b[3],null),b[4] * Z / 100,b[5] * Z / 100,Z));
        }
        scene.bodies.setTime(0);
        return scene;
    }

    /** The identity view (x right, y down, z forward), magnification 100. */
    private static ViewConfig view(int size)
    {
        return new ViewConfig(size,size,new Line(new Point(),new Coordinates(0,0,0)),100);
    }

    private static SkyChartRenderer renderer(Scene scene,ViewConfig view)
    {
        return new SkyChartRenderer(scene,new SimulationContext(),view,new ObjectList(scene,view));
    }

    /** RGB at a centre-relative position. */
    private static int rgb(BufferedImage image,int x,int y)
    {
        // Masks the alpha byte, so black is 0 and tests can compare plain RGB values.
        return image.getRGB(x + image.getWidth() / 2,y + image.getHeight() / 2) & 0xffffff;
    }

    private static int lit(BufferedImage image,int x0,int y0,int x1,int y1)
    {
        int count = 0;
        for (int y = y0; y <= y1; ++y) {
            for (int x = x0; x <= x1; ++x) {
                count += (rgb(image,x,y) != 0) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void renderDrawsStarsAndLitDiscOnBlackSky()
    {
        // Body 3 has a radius of 3e10 m at depth 1e11, so 100 × 0.3 = 30 px, centred 50 px below
        // the image centre; the Sun is at (−60, 0).
        final BufferedImage image = renderer(scene(SUN,new double[] {2,1e24,6e6,0,60,0},new double[] {3,1e22,3e10,0,0,50}),view(200)).render(0);
        assertEquals(0,rgb(image,-99,-99));
        // The green channel is 255 at the centre of the Sun and at the centre of body 2.
        assertEquals(255,(rgb(image,-60,0) >> 8) & 0xff);
        assertEquals(255,(rgb(image,60,0) >> 8) & 0xff);
        // The disc of radius 30 px is lit on the side facing the Sun, up and left.
        assertTrue(rgb(image,-15,38) != 0);
        assertEquals(0,rgb(image,15,62));
    }

    @Test
    void bodyBehindViewerIsNotDrawn()
    {
        final Scene scene = scene(SUN);
        // Depth −Z places the Sun behind the camera, so the whole 200×200 image must stay black.
        scene.bodies.findBody(10).trajectory.position.z = -Z;
        final ViewConfig view = view(200);
        assertEquals(0,lit(renderer(scene,view).render(0),-100,-100,99,99));
    }

    @Test
    void nearerBodyIsDrawnOverFartherOneInEitherSceneOrder()
    {
        final double[] star = {10,2e30,7e8,3.8e26,0,0};
        final double[] planet = {2,1e24,2e9,0,0,0};
        for (double[][] order : new double[][][] {{star,planet},{planet,star}}) {
            final Scene scene = scene(order);
            // 20 px across, in front of the star, which lights only its far side
            scene.bodies.findBody(2).trajectory.position.z = Z / 10;
            // The 11×11 centre box is black in both scene orders: the planet covers the star
            // there, and the planet's lit side faces away.
            assertEquals(0,lit(renderer(scene,view(200)).render(0),-5,-5,5,5));
        }
    }

    @Test
    void alphaFadesBetweenThresholdsOfFaintness()
    {
        final ViewConfig view = view(200);
        // Brightness = luminosity at distance 1: faintness -2.5 log10(luminosity).
        view.brightness = TrailRendererA.ZERO_FLUX * 4.0 * Math.PI;
        final TrailRendererA metrics = new TrailRendererA(view,null,null,null);
        metrics.prepare();
        final int[] expected = {255,127,0};
        final double[] luminosity = {1.0,1e-3,1e-5};
        for (int i = 0; i < 3; ++i) {
            final ObjectEntry entry = new ObjectEntry(new Body(new Trajectory(1,1,1,luminosity[i],null),0,0,0));
            entry.point.z = 1.0;
            metrics.setEntry(entry);
            // Below threshold 5 the alpha is 255, above 10 it is 0; 7.5 lies halfway, giving 127.
            assertEquals(expected[i],metrics.getAlpha(5f,10f));
        }
    }

    @Test
    void arrowsFadeWithFewerBodyEndsAndSkipMissingOrHiddenEnds()
    {
        final boolean antialias = Theme.isAntialias();
        // Antialiasing is off so each line pixel keeps its exact faded colour; the old setting is
        // restored in finally.
        Theme.setAntialias(false);
        try {
            final Scene scene = scene(new double[] {1,1,1,0,-80,-40},new double[] {2,1,1,0,80,-40},new double[] {3,1,1,0,-80,0});
            final ViewConfig view = view(200);
            view.arrows.add(1,2);
            // Arrows with two body ends, then one, then none, sit at y = −40, 0 and 40 px; at x =
            // −40, their green should scale with alpha 255, 180 and 105.
            view.arrows.add(3,new Vector(0.8 * Z,0,Z));
            view.arrows.add(new Vector(-0.8 * Z,0.4 * Z,Z),new Vector(0.8 * Z,0.4 * Z,Z));
            view.arrows.add(new Vector(-0.8 * Z,0.7 * Z,Z),999);
            view.arrows.add(new Vector(-0.8 * Z,-0.7 * Z,Z),new Vector(0.8 * Z,-0.7 * Z,-Z));
            final BufferedImage image = renderer(scene,view).render(0);
            final int green = Theme.getAngleStyle().color.getGreen();
            final int[] alpha = {255,180,105};
            for (int i = 0; i < 3; ++i) {
                assertEquals(green * alpha[i] / 255.0,(rgb(image,-40,40 * i - 40) >> 8) & 0xff,1.0);
            }
            // The arrow to missing body 999, at y = 70, and the arrow whose end lies behind the
            // viewer, at y = −70, must leave their bands black.
            assertEquals(0,lit(image,-90,68,90,72) + lit(image,-90,-72,90,-68));
        }
        finally {
            Theme.setAntialias(antialias);
        }
    }

    @Test
    void antialiasingFollowsTheme()
    {
        final boolean antialias = Theme.isAntialias();
        final Set<Integer> colours = new HashSet<>();
        final int[] counts = new int[2];
        try {
            for (int i = 0; i < 2; ++i) {
                Theme.setAntialias(i == 1);
                final ViewConfig view = view(200);
                view.arrows.add(new Vector(-0.8 * Z,-0.5 * Z,Z),new Vector(0.7 * Z,0.6 * Z,Z));
                final BufferedImage image = renderer(scene(),view).render(0);
                colours.clear();
                for (int y = 0; y < 200; ++y) {
                    for (int x = 0; x < 200; ++x) {
                        colours.add(image.getRGB(x,y));
                    }
                }
                counts[i] = colours.size();
            }
        }
        finally {
            Theme.setAntialias(antialias);
        }
        // Antialiased edges add intermediate shades, so the distinct-colour count must more than
        // double.
        assertTrue(counts[1] > 2 * counts[0]);
    }

    @Test
    void markersRingMajorBodiesOnly()
    {
        final ViewConfig view = view(200);
        view.showMarkers = true;
        // Both bodies have a 1 m radius, so their discs are negligible; only the mass, 1e24
        // against 1e20, decides whether a marker ring appears.
        final BufferedImage image = renderer(scene(new double[] {1,1e24,1,0,-50,0},new double[] {2,1e20,1,0,50,0}),view).render(0);
        assertTrue(lit(image,-57,-7,-43,7) > 20);
        assertEquals(0,lit(image,43,-7,57,7));
    }

    @Test
    void pixelGridSnapshotRestoreAndGrayscale()
    {
        final ViewConfig view = view(200);
        view.showPixelGrid = true;
        final SkyChartRenderer renderer = renderer(scene(SUN),view);
        final BufferedImage image = renderer.render(1);
        // 0x404040 is the grid colour at an inner grid pixel, and 0x282828 is at the top edge;
        // near the Sun, the blue and green channels differ.
        assertEquals(0x404040,rgb(image,30,0));
        assertEquals(0x282828,rgb(image,30,-100));
        assertNotEquals(rgb(image,-60,18) & 0xff,(rgb(image,-60,18) >> 8) & 0xff);
        view.showPixelGrid = false;
        view.grayscale = true;
        renderer.render(2);
        // The second render writes into the same image object: the grid pixel keeps its value, and
        // the star pixel becomes a non-black gray with equal channels.
        assertEquals(0x404040,rgb(image,30,0));
        final int gray = rgb(image,-60,18);
        assertTrue(gray != 0 && gray == (gray & 0xff) * 0x010101);
    }

    @Test
    void magnitudeScaleShowsFainterStarsDownward()
    {
        final ViewConfig view = view(400);
        view.showMagnitudeScale = true;
        final BufferedImage image = renderer(scene(),view).render(0);
        int previous = 256;
        for (int n = 0; n < 13; ++n) {
            // Thirteen swatches lie 20 px apart in a column at x = 144; their green must never
            // increase going down and must end below 255.
            final int green = (rgb(image,144,-160 + 20 * n) >> 8) & 0xff;
            assertTrue(green > 0 && green <= previous);
            previous = green;
        }
        assertTrue(previous < 255);
        // The area above the column must hold more than 10 lit pixels.
        assertTrue(lit(image,136,-186,180,-176) > 10);
    }

    @Test
    void debugLinesAreWritten()
    {
        final ViewConfig view = view(200);
        view.showDebugInfo = true;
        // The debug lines fill more than 100 pixels of the upper-left region.
        assertTrue(lit(renderer(scene(),view).render(0),-95,-95,-20,-20) > 100);
    }

    @Test
    void captureWritesTheImageAsPng(@TempDir File directory)
        throws Exception
    {
        final ViewConfig view = view(200);
        view.capture = true;
        // The static capture target receives the PNG; reading it back must give exactly the
        // rendered pixels.
        TextDrawing.target = new File(directory,"sky.png");
        final BufferedImage image = renderer(scene(SUN),view).render(0);
        final BufferedImage read = ImageIO.read((File) TextDrawing.target);
        assertArrayEquals(image.getRGB(0,0,200,200,null,0,200),read.getRGB(0,0,200,200,null,0,200));
    }

    @Test
    void commitPublishesTheFrameUntilTheNextCommit()
    {
        final WritableRaster raster = new BufferedImage(4,3,BufferedImage.TYPE_INT_RGB).getRaster();
        final RasterPixelBuffer buffer = new RasterPixelBuffer(raster);
        buffer.setPixel(1,2,0x123456);
        buffer.commit();
        buffer.setPixel(1,2,0xffffff);
        // Index row × width + column = 2 × 4 + 1 = 9; before the second commit, the frame still
        // shows the value committed first.
        assertEquals(0x123456,buffer.frame[2 * 4 + 1]);
        buffer.commit();
        assertEquals(0xffffff,buffer.frame[2 * 4 + 1]);
    }

    @Test
    void formatsShowEpochDateAngleAndMagnitude()
    {
        // 365.25 days of seconds after the epoch formats as the next year.
        assertEquals("2001",NumberFormats.epoch.format(365.25 * 86400.0,10));
        final DateFormat date = new DateFormat((DateFormat) new SimulationContext().getFormat(QuantityType.G_DATE),"u-MM-dd","HH:mm:ss");
        assertEquals(TimeScale.UNIVERSAL_TIME,date.timeScale);
        assertEquals("2000-01-01 11:58:50",date.format(0.0,0));
        assertEquals("90\u00b0",new LabelFormatter(null,null,view(200),null).formatAngle(100f,0f,-100f,0f));
        // Magnitude −2.5·log10(100) = −5.
        assertEquals(-5.0f,Units.toMagnitude(100f),1e-6f);
        assertEquals("AU",new SimulationContext().getFormat(QuantityType.T_DISTANCE).getUnit());
    }
}
