package syvidor;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * Builds a small solar-system scene from orbital elements, renders one frame of it with the
 * renderer's layers on and writes the image as PNG to the path given as the first argument.
 */
public class Example
{
    static final double AU = 1.495978707e11;
    static final double DAY = 86400.0;

    public static void main(String[] args)
        throws Exception
    {
        final Scene scene = createScene(9862.5 * DAY);
        // About one day a second, so that the velocity arrows are long enough to see.
        scene.playback.speed = 1e5;
        final ViewConfig viewConfig = createView(1024,768,new Vector(0.3 * AU,-3.2 * AU,1.2 * AU),new Vector());
        viewConfig.showEcliptic = true;
        viewConfig.showEquator = true;
        viewConfig.showConstellationNames = true;
        viewConfig.showConstellationLines = true;
        viewConfig.showConstellationBoundaries = true;
        viewConfig.showAllOrbits = true;
        viewConfig.showAllApsides = true;
        viewConfig.showAllNodes = true;
        viewConfig.showTimeLabels = true;
        viewConfig.showAllVelocities = true;
        viewConfig.showAxes = true;
        viewConfig.showMarkers = true;
        viewConfig.showMagnitudeScale = true;
        viewConfig.showDebugInfo = true;
        viewConfig.sizes.put(301,0);
        viewConfig.sizes.put(1001,2);
        viewConfig.arrows.add(399,499);
        final SkyChartRenderer renderer = new SkyChartRenderer(scene,new SimulationContext(),viewConfig,new ObjectList(scene,viewConfig));
        ImageIO.write(renderer.render(0),"png",new File(args[0]));
    }

    /**
     * The Sun, the Earth with its rotation model, the Moon, Mars and a comet on a hyperbolic
     * orbit, at the given scene time (seconds since J2000).
     */
    static Scene createScene(double time)
    {
        final Scene scene = new Scene();
        final BodyList bodies = scene.bodies;
        final Body sun = new Body(new Trajectory(10,1.989e30,6.957e8,3.828e26,null),0.0,0.0,0.0);
        bodies.add(sun);
        final Orbit earthModel = new Orbit(new Ephemeris(6.371e6),new Clock(),new Rotation(Math.toRadians(280.147),7.2921159e-5),0.0);
        earthModel.reference = LabelConstants.equatorial;
        final Body earth = new Body(new Trajectory(399,5.972e24,6.371e6,0.0,earthModel),sun,elements(1.00000261 * AU,0.01671123,0.0,0.0,102.93768,-2.47311,0.0));
        bodies.add(earth);
        bodies.add(new Body(new Trajectory(301,7.342e22,1.7374e6,0.0,null),earth,elements(3.844e8,0.0549,5.145,125.08,318.15,135.27,0.0)));
        bodies.add(new Body(new Trajectory(499,6.417e23,3.3895e6,0.0,null),sun,elements(1.52371034 * AU,0.0933941,1.84969,49.55954,-73.50317,19.39024,0.0)));
        bodies.add(new Body(new Trajectory(1001,2.0e13,5.0e3,0.0,null),sun,elements(-2.0 * AU,1.2,40.0,80.0,120.0,-0.35,time - 20.0 * DAY)));
        bodies.setTime(time);
        return scene;
    }

    /**
     * Elements from a (metres), e and the angles in degrees, at the epoch in seconds.
     */
    static Offset elements(double a,double e,double i,double node,double argument,double meanAnomaly,double epoch)
    {
        return new Offset(a,e,Math.toRadians(i),Math.toRadians(node),Math.toRadians(argument),Math.toRadians(meanAnomaly),epoch);
    }

    /**
     * A view of the given size from the eye toward the target, with the ecliptic north up.
     */
    static ViewConfig createView(int width,int height,Vector eye,Vector target)
    {
        final Accumulator forward = new Accumulator(target.x - eye.x,target.y - eye.y,target.z - eye.z);
        forward.scale(1.0 / forward.length());
        final Accumulator right = new Accumulator(forward.y,-forward.x,0.0);
        right.scale(1.0 / right.length());
        final Accumulator down = new Accumulator(forward.y * right.z - forward.z * right.y,forward.z * right.x - forward.x * right.z,forward.x * right.y - forward.y * right.x);
        final Point camera = new Point().set(new double[] {right.x,down.x,forward.x,right.y,down.y,forward.y,right.z,down.z,forward.z});
        final Line view = new Line(camera,new Coordinates(eye.x,eye.y,eye.z)).invert();
        return new ViewConfig(width,height,view,0.9 * width);
    }
}
