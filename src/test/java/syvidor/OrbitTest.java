/*
 * Renders a sample scene with orbit-related layers turned on and off, and checks that pixels
 * change exactly where the geometry predicts. Each test renders a blank baseline, sets a flag on
 * the shared view and renders again. The helpers turn world points into pixels through the same
 * transform and magnification as the view, and drawnAt compares a 5×5 patch. The remaining tests
 * call the encounter solver, LineRenderer and ConnectorLine directly and check their numbers.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class OrbitTest
{
    static final double AU = Example.AU;
    final Scene scene = Example.createScene(0.0);
    /**
     * An 800×600 view whose centre pixel is (400, 300), looking from a point above and off the
     * ecliptic toward the origin.
     */
    final ViewConfig view = Example.createView(800,600,new Vector(0.2 * AU,-2.0 * AU,3.0 * AU),new Vector());
    final Body earth = scene.bodies.findBody(399);
    final Body mars = scene.bodies.findBody(499);

    BufferedImage render()
    {
        // Builds a new renderer for each call, so every render reflects the flags set on view at
        // that moment.
        return new SkyChartRenderer(scene,new SimulationContext(),view,new ObjectList(scene,view)).render(0);
    }

    /** The pixel of a world point. */
    int[] pixel(Position world)
    {
        final Vector v = new Vector().set(world);
        // After the view transform, z is depth; the pinhole projection below divides by it and
        // scales by the magnification.
        v.transform(view.transform);
        return new int[] {400 + (int) Math.round(view.magnification * v.x / v.z),300 + (int) Math.round(view.magnification * v.y / v.z)};
    }

    /** The world point of a body's orbit at a true anomaly. */
    static Vector onOrbit(Body body,double anomaly)
    {
        final Offset o = body.elements;
        // Conic equation r = p / (1 + e·cos ν); at ν = 0 this is the periapsis distance p/(1+e).
        final double r = o.semiLatusRectum() / (1.0 + o.e * Math.cos(anomaly));
        final Accumulator offset = new Accumulator(r * Math.cos(anomaly),r * Math.sin(anomaly),0.0);
        // Turns the in-plane point into world orientation, then adds the parent's position,
        // because the elements are relative to the parent.
        offset.rotate(o.rotation());
        final Vector v = new Vector().set(body.getParent().getPosition());
        v.add(offset);
        return v;
    }

    /** Whether the image was blank near the point before and has a drawing there now. */
    static boolean drawnAt(BufferedImage before,BufferedImage after,int[] p)
    {
        boolean changed = false;
        for (int y = p[1] - 2; y <= p[1] + 2; ++y) {
            for (int x = p[0] - 2; x <= p[0] + 2; ++x) {
                // The whole patch must match the top-left pixel in the baseline, so a change
                // cannot come from something already drawn there.
                assertEquals(before.getRGB(0,0),before.getRGB(x,y));
                changed |= after.getRGB(x,y) != before.getRGB(x,y);
            }
        }
        return changed;
    }

    @Test
    void orbitIsDrawnAlongItsConic()
    {
        final BufferedImage off = render();
        view.showAllOrbits = true;
        assertTrue(drawnAt(off,render(),pixel(onOrbit(mars,2.0))));
    }

    @Test
    void apsidesAndNodesAreMarked()
    {
        final BufferedImage off = render();
        view.showAllApsides = true;
        view.showAllNodes = true;
        final BufferedImage on = render();
        final double w = mars.elements.argument;
        // Anomalies 0 and π are the apsides; the nodes lie where the argument of latitude ω + ν is
        // 0 or π, that is, at ν = −ω and π − ω.
        for (double anomaly : new double[] {0.0,Math.PI,-w,Math.PI - w}) {
            assertTrue(drawnAt(off,on,pixel(onOrbit(mars,anomaly))),"anomaly " + anomaly);
        }
    }

    /** The point a quarter of the way from a to b. */
    static Vector quarter(Position a,Position b)
    {
        final Accumulator between = new Accumulator();
        // a + 0.25·(b − a): a point on the connecting line, clear of the bodies drawn at either
        // end.
        between.setBetween(a,b);
        final Vector point = new Vector().set(a);
        point.addScaled(between,0.25);
        return point;
    }

    /** The world position of a body at a time, from its elements. */
    static Vector at(Body body,double time)
    {
        final Offset elements = new Offset();
        // Works on a copy, so advancing the time leaves the body's own elements unchanged.
        elements.set(body.elements);
        elements.advance(time);
        final State state = new State();
        state.update(body.getGravitationalParameter(),elements);
        final Vector point = new Vector().set(body.getParent().getPosition());
        point.add(state.getPosition());
        return point;
    }

    @Test
    void pairLinesJoinTheBodiesOrTheirClosestApproach()
    {
        final BufferedImage off = render();
        view.showAllAngles = true;
        assertTrue(drawnAt(off,render(),pixel(quarter(earth.getPosition(),mars.getPosition()))));
        view.showAllAngles = false;
        view.showAllDistances = true;
        assertTrue(drawnAt(off,render(),pixel(quarter(earth.getPosition(),mars.getPosition()))));
        view.showAllDistances = false;
        // Both bodies get a size entry before approaches are enabled; the checked point is a
        // quarter of the way from Earth's position at the first encounter time to Mars's position
        // at the second.
        view.sizes.put(399,1);
        view.sizes.put(499,1);
        view.showApproaches = true;
        final Encounter encounter = new SolverImpl().solve(earth.elements,mars.elements,new Accumulator());
        assertTrue(drawnAt(off,render(),pixel(quarter(at(earth,encounter.getFirstTime()),at(mars,encounter.getSecondTime())))));
    }

    @Test
    void timeLabelsFollowTheTrajectory()
    {
        final BufferedImage off = render();
        view.showAllTimeLabels = true;
        final Vector point = at(mars,0.1 * SolverImpl.period(mars.elements));
        assertTrue(drawnAt(off,render(),pixel(point)));
    }

    @Test
    void velocityArrowShows()
    {
        scene.playback.speed = 3e5;
        final BufferedImage off = render();
        view.sizes.put(499,1);
        view.showVelocities = true;
        final Vector middle = new Vector().set(mars.getPosition());
        final Accumulator velocity = new Accumulator();
        velocity.set(mars.getVelocity());
        velocity.subtract(scene.bodies.getBarycenter().getVelocity());
        // The arrow runs from the body along its velocity relative to the barycentre, scaled by
        // sensitivity × playback speed; halfway gives a point on its shaft.
        middle.addScaled(velocity,0.5 * Theme.getVelocitySensitivity() * scene.playback.speed);
        assertTrue(drawnAt(off,render(),pixel(middle)));
    }

    @Test
    void projectedOrbitPassesThroughTheProjectedBody()
    {
        view.projected = true;
        view.projectionRadius = 0.5 * AU;
        final BufferedImage off = render();
        view.showAllOrbits = true;
        final Vector projected = new Vector();
        Projection.project(view.projectionOrigin,view.projectionRadius,mars,projected);
        // Projection puts Mars on the sphere of radius 0.5 AU around the projection origin, to
        // within 1 m.
        assertEquals(0.5 * AU,Math.sqrt(projected.lengthSquared()),1.0);
        final Vector point = onOrbit(mars,2.0);
        final Accumulator shift = new Accumulator();
        // The projected orbit is the real orbit shifted by the same vector that moves Mars to its
        // projected point.
        shift.setBetween(mars.getPosition(),projected);
        point.add(shift);
        assertTrue(drawnAt(off,render(),pixel(point)));
    }

    @Test
    void approachOfCrossingOrbitsIsFoundAtTheCrossing()
    {
        // Both bodies reach (R,0,0) at time t, one on a circle in the ecliptic, the other at the
        // periapsis of a polar ellipse; nowhere else do they meet.
        final Body sun = scene.bodies.findBody(10);
        final double mu = 6.6725985e-11 * 1.989e30;
        final double t = 1.0e7;
        // A mean anomaly of −t·n at epoch makes the body reach periapsis, ν = 0, at time t; with
        // all angles zero, periapsis lies on +x at radius AU.
        final Body first = new Body(new Trajectory(1,0.0,0.0,0.0,null),sun,new Offset(AU,0.0,0.0,0.0,0.0,-t * Math.sqrt(mu / (AU * AU * AU)),0.0));
        final double a = 1.5 * AU;
        // a = 1.5 AU and e = 1/3 give periapsis a(1 − e) = 1 AU, the same point as the circle; the
        // inclination of π/2 tips this orbit onto a polar plane.
        final Body second = new Body(new Trajectory(2,0.0,0.0,0.0,null),sun,new Offset(a,1.0 / 3.0,0.5 * Math.PI,0.0,0.0,-t * Math.sqrt(mu / (a * a * a)),0.0));
        final Encounter encounter = new SolverImpl().solve(first.elements,second.elements,new Accumulator());
        // Tolerance: 1 s in time; the relative speed is under 20 km/s, so 20 km in distance.
        assertEquals(t,encounter.getFirstTime(),1.0);
        assertEquals(t,encounter.getSecondTime(),1.0);
        assertEquals(0.0,encounter.getDistance(),2e4);
    }

    @Test
    void hyperbolaIsDrawnOnlyBetweenItsAsymptotes()
    {
        final Body comet = scene.bodies.findBody(1001);
        final LineRenderer renderer = new LineRenderer(view.transform);
        renderer.setOrbit(new Vector().set(comet.getPosition()),comet.getVelocity(),comet.getGravitationalParameter(),comet.elements);
        final double e = comet.elements.e;
        // Beyond ν = acos(−1/e), the hyperbola's radius would be infinite or negative, so the
        // drawing limit must stay below it.
        assertTrue(renderer.limit() < Math.acos(-1.0 / e));
        final double far = comet.elements.semiLatusRectum() / (1.0 + e * Math.cos(renderer.limit()));
        // The far end is the larger of ten periapsis distances, p/(1+e), and twice the body's
        // current distance.
        assertEquals(Math.max(10.0 * comet.elements.semiLatusRectum() / (1.0 + e),2.0 * comet.orbitState.getPosition().length()),far,1e-3 * far);
    }

    @Test
    void segmentIsCutBeforeTheViewer()
    {
        final Path2D.Double path = new Path2D.Double();
        // Depth goes from −1 to 0, never positive, so nothing lies in front of the viewer, nothing
        // is appended and the call returns false.
        assertFalse(ConnectorLine.append(path,100.0,new Vector(1.0,1.0,-1.0),new Vector(2.0,0.0,0.0),false));
        assertNull(path.getCurrentPoint());
        // Along this segment y = 5 − 6t and z = 6t − 5, so y/z = −1 everywhere; x/z = t/(6t − 5)
        // runs from 1 at t = 1 toward infinity as t nears 5/6, so the cut must end at a finite
        // point.
        assertTrue(ConnectorLine.append(path,100.0,new Vector(0.0,5.0,-5.0),new Vector(1.0,-1.0,1.0),false));
        // Its part in front of the viewer projects to a horizontal line at y = -100 that runs far
        // out along +x toward the crossing of depth 0 at (5/6,0,0).
        assertEquals(-100.0,path.getBounds2D().getMinY(),1e-6);
        assertEquals(-100.0,path.getBounds2D().getMaxY(),1e-6);
        assertTrue(path.getBounds2D().getMaxX() > 1e4 && path.getBounds2D().getMaxX() < 1e6);
    }
}
