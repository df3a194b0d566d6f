/*
 * Holds plain mutable settings that the renderers read each frame: image size and magnification
 * for turning view coordinates into pixels, a brightness scale and thresholds that decide how a
 * body is drawn, and per-layer flags. The get*Size methods combine a layer's two flags with the
 * sizes map to give each object's mark size, which is 0 when neither flag is set or when the id is
 * not listed under the plain flag. No value is checked on assignment.
 */
package syvidor;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one view: image size, the world-to-view transform (x right, y down, z forward)
 * and magnification, display levels, the selection and the layer flags. A layer flag is a public
 * field; where the renderer asks through a method of the same name, the method returns the field.
 */
public class ViewConfig
{
    /**
     * Full image size in pixels; drawBody (>> 1) and VectorRenderer (/ 2) halve it, so pixel
     * coordinates run from about -width/2 to width/2 around the view centre.
     */
    public int width;
    public int height;
    public Viewport viewport = new Viewport();
    /**
     * Maps world points into view space; VectorRenderer builds its inverse to turn screen rays
     * into world rays. The constructor keeps the caller's Line itself.
     */
    public Line transform;
    /**
     * Pixels per unit of view x or y at unit depth: a point at view (x, y, z) lands magnification
     * * x / z from the centre, e.g. magnification 1000, x 2 and z 10 put it 200 px right.
     */
    public double magnification;
    /**
     * The trail renderers divide this by the magnitude-0 flux to turn fluxes into brightness, so
     * raising it makes every body brighter by the same factor.
     */
    public double brightness = 1e8;
    public double limitingMagnitude = 6.0;
    public double particleThreshold = 1.0;
    /**
     * drawBody draws a star instead of a disc when a body's on-screen radius is at or below this
     * many pixels.
     */
    public double starThreshold = 1.0;
    /**
     * When true, TextLabeler anchors the time-label arcs at the position Projection.project gives
     * from projectionOrigin and projectionRadius, not at the raw trajectory position.
     */
    public boolean projected;
    public Position projectionOrigin = new Vector();
    public double projectionRadius = 1.0;
    public Selection selection = new Selection();
    public Selection centerObject = new Selection();
    public LabelMode gridLabelMode = new LabelMode(0);
    public LabelMode timeLabelMode = new LabelMode(0);
    public DateRange dateRange = new DateRange(10,6);
    public ArrowSet arrows = new ArrowSet();
    /** The scene the view shows, for the layers that need its bodies (vector fields); set by ObjectList. */
    Scene scene;
    /**
     * The size of each object's marks by id (1 normal, 2 bold). A "show all" flag covers every
     * object, with size 1 for one not listed; a plain "show" flag covers the listed objects only.
     */
    public final Map<Integer,Integer> sizes = new HashMap<>();
    public boolean showConstellationNames;
    public boolean showConstellationLines;
    public boolean showConstellationBoundaries;
    public boolean showAccelerationField;
    public boolean showVelocities;
    public boolean showAllVelocities;
    public boolean showAccelerations;
    public boolean showAllAccelerations;
    public boolean showOrbits;
    public boolean showAllOrbits;
    public boolean showApsides;
    public boolean showAllApsides;
    public boolean fieldMode;
    public boolean grayscale;
    public boolean capture;
    public boolean commit;
    public boolean showAllAngles;
    public boolean showAllApproaches;
    public boolean showAllDistances;
    public boolean showAllNodes;
    public boolean showAllTimeLabels;
    public boolean showAngles;
    public boolean showApproaches;
    public boolean showAxes;
    public boolean showDebugInfo;
    public boolean showDistances;
    public boolean showEcliptic;
    public boolean showEclipticGrid;
    public boolean showEquator;
    public boolean showEquatorialGrid;
    public boolean showGalacticGrid;
    public boolean showGalacticPlane;
    public boolean showHorizon;
    public boolean showHorizontalGrid;
    public boolean showMagnitudeScale;
    public boolean showMarkers;
    public boolean showNodes;
    public boolean showPixelGrid;
    public boolean showTimeLabels;
    public boolean showVelocityField;

    /**
     * All other settings start at their field defaults, e.g. limiting magnitude 6 and star
     * threshold 1.
     */
    public ViewConfig(int width,int height,Line transform,double magnification)
    {
        this.width = width;
        this.height = height;
        this.transform = transform;
        this.magnification = magnification;
    }

    public Line getTransform()
    {
        return transform;
    }

    public double getMagnification()
    {
        return magnification;
    }

    public double getBrightness()
    {
        return brightness;
    }

    public double getLimitingMagnitude()
    {
        return limitingMagnitude;
    }

    public double getParticleThreshold()
    {
        return particleThreshold;
    }

    public double getStarThreshold()
    {
        return starThreshold;
    }

    public LabelMode getTimeLabelMode()
    {
        return timeLabelMode;
    }

    public ArrowSet getArrows()
    {
        return arrows;
    }

    public boolean isFieldMode()
    {
        return fieldMode;
    }

    public boolean isGrayscale()
    {
        return grayscale;
    }

    public boolean shouldCapture()
    {
        return capture;
    }

    public boolean shouldCommit()
    {
        return commit;
    }

    public boolean showAllAngles()
    {
        return showAllAngles;
    }

    public boolean showAllApproaches()
    {
        return showAllApproaches;
    }

    public boolean showAllDistances()
    {
        return showAllDistances;
    }

    public boolean showAllNodes()
    {
        return showAllNodes;
    }

    public boolean showAllTimeLabels()
    {
        return showAllTimeLabels;
    }

    public boolean showAngles()
    {
        return showAngles;
    }

    public boolean showApproaches()
    {
        return showApproaches;
    }

    public boolean showAxes()
    {
        return showAxes;
    }

    public boolean showDebugInfo()
    {
        return showDebugInfo;
    }

    public boolean showDistances()
    {
        return showDistances;
    }

    public boolean showEcliptic()
    {
        return showEcliptic;
    }

    public boolean showEclipticGrid()
    {
        return showEclipticGrid;
    }

    public boolean showEquator()
    {
        return showEquator;
    }

    public boolean showEquatorialGrid()
    {
        return showEquatorialGrid;
    }

    public boolean showGalacticGrid()
    {
        return showGalacticGrid;
    }

    public boolean showGalacticPlane()
    {
        return showGalacticPlane;
    }

    public boolean showHorizon()
    {
        return showHorizon;
    }

    public boolean showHorizontalGrid()
    {
        return showHorizontalGrid;
    }

    public boolean showMagnitudeScale()
    {
        return showMagnitudeScale;
    }

    public boolean showMarkers()
    {
        return showMarkers;
    }

    public boolean showNodes()
    {
        return showNodes;
    }

    public boolean showPixelGrid()
    {
        return showPixelGrid;
    }

    public boolean showTimeLabels()
    {
        return showTimeLabels;
    }

    public boolean showVelocityField()
    {
        return showVelocityField;
    }

    /**
     * The show-all flag wins over the plain one: with sizes {10: 2}, showOrbits alone gives 2 for
     * id 10 and 0 for id 11, while showAllOrbits gives 1 for id 11; an id mapped to 0 stays 0 even
     * under show-all.
     */
    private int size(boolean some,boolean all,int id)
    {
        return all ? sizes.getOrDefault(id,1) : (some ? sizes.getOrDefault(id,0) : 0);
    }

    /**
     * Each get*Size passes its layer's plain flag first and its show-all flag second; swapping
     * them would make the plain flag act as show-all.
     */
    public int getOrbitSize(int id)
    {
        return size(showOrbits,showAllOrbits,id);
    }

    public int getApsisSize(int id)
    {
        return size(showApsides,showAllApsides,id);
    }

    public int getNodeSize(int id)
    {
        return size(showNodes,showAllNodes,id);
    }

    public int getAngleSize(int id)
    {
        return size(showAngles,showAllAngles,id);
    }

    public int getDistanceSize(int id)
    {
        return size(showDistances,showAllDistances,id);
    }

    public int getApproachSize(int id)
    {
        return size(showApproaches,showAllApproaches,id);
    }

    public int getTimeLabelSize(int id)
    {
        return size(showTimeLabels,showAllTimeLabels,id);
    }

    /**
     * Velocity and acceleration arrows use their own flag pairs, separate from the field flags
     * showVelocityField and showAccelerationField.
     */
    public int getVelocitySize(int id)
    {
        return size(showVelocities,showAllVelocities,id);
    }

    public int getAccelerationSize(int id)
    {
        return size(showAccelerations,showAllAccelerations,id);
    }
}
