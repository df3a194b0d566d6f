/*
 * Checks that orbital elements and the scene clock give positions and velocities that fit the
 * conic the elements describe. assertOnConic passes a set of elements through State.update and
 * compares the resulting state with three values that follow from the elements alone: specific
 * energy, angular-momentum size and angular-momentum direction. The scene test advances the clock
 * by half an orbital period and then a full one, and checks how far body 399 has moved.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MechanicsTest
{
    private static final double AU = Example.AU;
    private static final double MU = 6.6725985e-11 * 1.989e30;

    /** Energy and angular momentum of the state computed from the elements match the conic. */
    private static void assertOnConic(Offset elements)
    {
        final State state = new State();
        state.update(MU,elements);
        final Accumulator r = state.getPosition();
        final Accumulator v = state.velocity;
        // Specific orbital energy v²/2 − μ/r; the vis-viva relation makes it −μ/(2a), so it is
        // negative for the ellipse and positive for the hyperbola, where a < 0.
        final double energy = 0.5 * (v.x * v.x + v.y * v.y + v.z * v.z) - MU / r.length();
        assertEquals(-MU / (2.0 * elements.a),energy,1e-9 * Math.abs(energy));
        // The cross product r × v, written out by components.
        final Accumulator h = new Accumulator(r.y * v.z - r.z * v.y,r.z * v.x - r.x * v.z,r.x * v.y - r.y * v.x);
        // |h| = √(μ·p), where p is the semi-latus rectum.
        assertEquals(Math.sqrt(MU * elements.semiLatusRectum()),h.length(),1e-9 * h.length());
        assertEquals(0.0,h.angleTo(elements.getPlane().getNormal(state.anomaly)),1e-9);
    }

    @Test
    void statesFromEllipticAndHyperbolicElementsLieOnTheirConics()
    {
        final Offset ellipse = Example.elements(1.5 * AU,0.9,30.0,40.0,50.0,170.0,0.0);
        ellipse.mu = MU;
        assertOnConic(ellipse);
        // A negative a with e = 1.2 gives a hyperbola; with a = −2 AU, the expected energy is
        // +μ/(4 AU).
        final Offset hyperbola = Example.elements(-2.0 * AU,1.2,40.0,80.0,120.0,-40.0,0.0);
        hyperbola.mu = MU;
        assertOnConic(hyperbola);
    }

    @Test
    void settingTheSceneTimeMovesBodiesAlongTheirOrbits()
    {
        final Scene scene = Example.createScene(0.0);
        final Body earth = scene.bodies.findBody(399);
        final Vector start = new Vector().set(earth.getPosition());
        // Period 2π/n, with mean motion n = √(μ/a³).
        final double year = 2.0 * Math.PI / Math.sqrt(earth.getGravitationalParameter() / Math.pow(earth.elements.a,3));
        scene.bodies.setTime(0.5 * year);
        // After half a period, a near-circular orbit puts the body opposite its start, about 2a
        // away; the 0.02 AU tolerance absorbs the eccentricity.
        assertEquals(2.0 * earth.elements.a,start.distanceTo(new Vector().set(earth.getPosition())),0.02 * AU);
        scene.bodies.setTime(year);
        // After a full period, the body must return to within 1e3 m of its start.
        assertEquals(0.0,start.distanceTo(new Vector().set(earth.getPosition())),1e3);
        final Body moon = scene.bodies.findBody(301);
        assertEquals(3.844e8,new Vector().set(moon.getPosition()).distanceTo(new Vector().set(earth.getPosition())),0.06 * 3.844e8);
    }
}
