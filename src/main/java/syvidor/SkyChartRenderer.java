/*
 * Renders one frame of a sky chart into an RGB BufferedImage whose size is taken from viewConfig
 * at construction. The constructor builds the image, a Graphics2D translated so that (0,0) is the
 * image centre, and a set of helper renderers that all draw through that one Graphics2D and
 * raster. render then paints layers in a fixed order: background, horizon fill, coordinate grids,
 * constellations, vector fields, orbit, apsis and node lines, pairwise angle, distance and
 * approach connectors, time labels, axes, per-body vectors and surface overlays, markers and
 * arrows. After those it applies the pixel grid, grayscale conversion, pixel caching, the
 * magnitude scale, debug text, export and commit. The Vector, Accumulator, Offset, State and Point
 * fields are scratch objects that most steps overwrite, so each step must read its result before
 * the next step reuses them, and one instance must not render from two threads at once.
 */
package syvidor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

public class SkyChartRenderer
{
    /**
     * Strokes shared by all instances; every size-dependent branch picks thinStroke when the size
     * setting equals 1 and thickStroke otherwise.
     */
    private static final Stroke thickStroke = new BasicStroke(2f);
    private static final Stroke thinStroke = new BasicStroke(1f);
    private static final Stroke dashedThinStroke = new BasicStroke(1f);
    private static final Stroke dottedStroke = new BasicStroke(1f);
    private static final Color defaultTextColor = new Color(0x23,0x23,0x23);
    /**
     * Formats for the overlay info lines: the pole right ascension is shown in hours, and the
     * declination and tilts in degrees, both with the byte argument 0.
     */
    private static final AngleFormat defaultAngleFormat = new AngleFormat(AngleUnit.HOURS,(byte) 0);
    private static final AngleFormat degreeAngleFormat = new AngleFormat(AngleUnit.DEGREES,(byte) 0);
    private Scene scene;
    private SimulationContext observer;
    private ViewConfig viewConfig;
    private ObjectList objectList;
    private LabelFormatter labelFormatter;
    private TextLabeler textLabeler;
    /**
     * Colour for the batched full-alpha orbit, apsis and node lines, taken from the closed-orbit
     * style when the renderer is built.
     */
    private Color foregroundColor;
    /**
     * Colour for the batched full-alpha time-label arcs, taken from the track style.
     */
    private Color tertiaryTextColor;
    private Font primaryFont;
    private Font secondaryFont;
    private Font tertiaryFont;
    private Font smallFont;
    private LineRenderer lineRenderer;
    private ArcRenderer arcRenderer;
    private VectorRenderer vectorRenderer;
    private CompassRenderer compassRenderer;
    /**
     * getBodyMetrics hands out one of these two shared objects after calling setEntry on it, so a
     * later call for another entry overwrites the one returned earlier; callers read getAlpha
     * straight away for that reason.
     */
    private TrailRendererA luminousMetrics;
    private TrailRendererB reflectiveMetrics;
    /**
     * Orbit line batches: A collects thin full-alpha bound orbits and B thick ones, both drawn
     * once after the loop; C takes every other orbit and is drawn as soon as each one is added.
     */
    private OrbitLine orbitLineA;
    private OrbitLine orbitLineB;
    private OrbitLine orbitLineC;
    /**
     * Time-label arc batches, split by size and alpha in the same way as the orbit lines, with C
     * drawn per body.
     */
    private HorizonArc horizonArcA;
    private HorizonArc horizonArcB;
    private HorizonArc horizonArcC;
    /**
     * Connector batches for angles, distances and approaches; C is also used for the per-body
     * velocity and acceleration arrows.
     */
    private ConnectorLine connectorA;
    private ConnectorLine connectorB;
    private ConnectorLine connectorC;
    /**
     * Sky grid labellers: A draws faint full grids, B draws the single reference circles and poles
     * at full opacity; C and D draw the planet-surface grid and its named circles.
     */
    private GridLabels gridLabelsA;
    private GridLabels gridLabelsB;
    private GridLabels gridLabelsC;
    private GridLabels gridLabelsD;
    private CircleRenderer circleRenderer;
    private StarLabelRenderer starLabelRenderer;
    /**
     * The same image object is returned by every render call, so callers receive a live buffer
     * that the next render overwrites.
     */
    BufferedImage image;
    private PixelBuffer pixelBuffer;
    private Graphics2D graphics;
    private ShapeRenderer shapeRenderer;
    private RasterPainter rasterPainter;
    /**
     * Converts to gray in place when grayscale is on; it runs after all chart drawing and before
     * the pixel cache is filled.
     */
    private ColorConvertOp grayscaleOp = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
    /**
     * Written by render in mode 1 and read by mode 2; it is reallocated only when the pixel count
     * changes.
     */
    private int[] pixelCache;
    private final Vector pointA = new Vector();
    private final Vector pointB = new Vector();
    private final Accumulator vectorA = new Accumulator();
    private final Accumulator vectorB = new Accumulator();
    private final Accumulator vectorC = new Accumulator();
    private final Offset offsetA = new Offset();
    private final Offset offsetB = new Offset();
    private final State stateA = new State();
    private final State stateB = new State();
    private final Point scratchPoint = new Point();
    private final Solver solver = new SolverImpl();
    /**
     * Range bytes that were used to build cachedDateFormat; buildDateFormat rebuilds the pattern
     * only when these or the time scale differ.
     */
    private byte cachedStartByte = -1;
    private byte cachedEndByte = -1;
    private DateFormat cachedDateFormat = NumberFormats.defaultDateFormat;
    
    /**
     * Builds every drawing resource once. Later changes to viewConfig.width or height do not
     * resize the image, because it is created only here.
     */
    public SkyChartRenderer(Scene scene,SimulationContext observer,ViewConfig viewConfig,ObjectList objectList)
    {
        this.scene = scene;
        this.observer = observer;
        this.viewConfig = viewConfig;
        this.objectList = objectList;
        this.labelFormatter = new LabelFormatter(scene,observer,viewConfig,objectList);
        this.textLabeler = new TextLabeler(scene,viewConfig,labelFormatter);
        // The foreground and tertiary colours and the fonts are read from the theme once, so theme
        // changes to those styles after construction are not seen by the batched draws.
        foregroundColor = Theme.getClosedOrbitStyle().color;
        tertiaryTextColor = Theme.getTrackStyle().color;
        // primaryFont is used for both closed and open orbit labels, which is only consistent when
        // the two styles share a font; the check runs only when assertions are enabled.
        assert Theme.getClosedOrbitStyle().font.equals(Theme.getOpenOrbitStyle().font);
        primaryFont = Theme.getClosedOrbitStyle().font;
        // Bold variants are used wherever a size setting is 2, plain ones where it is 1.
        secondaryFont = primaryFont.deriveFont(Font.BOLD);
        tertiaryFont = Theme.getTrackStyle().font;
        smallFont = tertiaryFont.deriveFont(Font.BOLD);
        lineRenderer = new LineRenderer(viewConfig.transform);
        arcRenderer = new ArcRenderer(viewConfig.transform);
        int width = viewConfig.width;
        int height = viewConfig.height;
        image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
        pixelBuffer = new RasterPixelBuffer(image.getRaster());
        // Translating by half the size puts the origin at the centre. For an 800 by 600 image this
        // is (400,300), so the perspective results magnification*x/z land relative to the centre
        // with no further offset.
        int halfWidth = width >>> 1;
        int halfHeight = height >>> 1;
        graphics = image.createGraphics();
        graphics.translate(halfWidth,halfHeight);
        // The antialiasing hints follow the theme at construction; render re-checks only the shape
        // hint on each call.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,Theme.isAntialias() ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,Theme.isAntialias() ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        shapeRenderer = new GraphicsShapeRenderer(graphics);
        // The raster painter writes pixels directly, so it is given the same half-size offset that
        // the Graphics2D translation uses.
        rasterPainter = new RasterPainter(image.getRaster(),halfWidth,halfHeight);
        vectorRenderer = new VectorRenderer(viewConfig,shapeRenderer,rasterPainter);
        compassRenderer = new CompassRenderer(viewConfig,shapeRenderer,rasterPainter);
        luminousMetrics = new TrailRendererA(viewConfig,shapeRenderer,rasterPainter,observer);
        reflectiveMetrics = new TrailRendererB(viewConfig,shapeRenderer,rasterPainter,observer);
        orbitLineA = new OrbitLine(viewConfig,graphics);
        orbitLineB = new OrbitLine(viewConfig,graphics);
        orbitLineC = new OrbitLine(viewConfig,graphics);
        // All three orbit lines share one LineRenderer, so drawBodyTrail must load a body's orbit
        // into it immediately before the matching add().
        orbitLineA.setLineRenderer(lineRenderer);
        orbitLineB.setLineRenderer(lineRenderer);
        orbitLineC.setLineRenderer(lineRenderer);
        horizonArcA = new HorizonArc(viewConfig,graphics);
        horizonArcB = new HorizonArc(viewConfig,graphics);
        horizonArcC = new HorizonArc(viewConfig,graphics);
        // The arcs likewise share one ArcRenderer, which textLabeler.place fills just before each
        // add().
        horizonArcA.setArcRenderer(arcRenderer);
        horizonArcB.setArcRenderer(arcRenderer);
        horizonArcC.setArcRenderer(arcRenderer);
        connectorA = new ConnectorLine(viewConfig,graphics);
        connectorB = new ConnectorLine(viewConfig,graphics);
        connectorC = new ConnectorLine(viewConfig,graphics);
        // Faint background grid: 30% opacity, grid spacing kept between 100 and 250, and no cap on
        // the number of labels.
        gridLabelsA = new GridLabels(viewConfig,graphics);
        gridLabelsA.setOpacity(0.3);
        gridLabelsA.labelScale = 1.0;
        gridLabelsA.tickScale = 1.0;
        gridLabelsA.minSpacing = 100;
        gridLabelsA.maxSpacing = 250;
        gridLabelsA.maxLabels = Integer.MAX_VALUE;
        gridLabelsA.latitudePlacement = LabelPlacement.INSIDE;
        gridLabelsA.longitudePlacement = LabelPlacement.OUTSIDE;
        gridLabelsA.latitudeOrientation = LabelOrientation.PARALLEL;
        gridLabelsA.longitudeOrientation = LabelOrientation.HORIZONTAL;
        // Reference circles: full opacity, spacing up to 400, at most 50 labels, and longitude
        // labels set perpendicular instead of horizontal.
        gridLabelsB = new GridLabels(viewConfig,graphics);
        gridLabelsB.setOpacity(1.0);
        gridLabelsB.labelScale = 1.0;
        gridLabelsB.tickScale = 1.0;
        gridLabelsB.minSpacing = 100;
        gridLabelsB.maxSpacing = 400;
        gridLabelsB.maxLabels = 50;
        gridLabelsB.latitudePlacement = LabelPlacement.INSIDE;
        gridLabelsB.longitudePlacement = LabelPlacement.OUTSIDE;
        gridLabelsB.latitudeOrientation = LabelOrientation.PARALLEL;
        gridLabelsB.longitudeOrientation = LabelOrientation.PERPENDICULAR;
        // Surface grid for planet overlays, using latitude and longitude units instead of sky
        // units.
        gridLabelsC = new GridLabels(viewConfig,graphics);
        gridLabelsC.minSpacing = 50;
        gridLabelsC.maxSpacing = 200;
        gridLabelsC.maxLabels = Integer.MAX_VALUE;
        gridLabelsC.latitudePlacement = GridLabels.INNER_PLACEMENT;
        gridLabelsC.longitudePlacement = GridLabels.OUTER_PLACEMENT;
        gridLabelsC.latitudeOrientation = LabelOrientation.PARALLEL;
        gridLabelsC.longitudeOrientation = LabelOrientation.HORIZONTAL;
        gridLabelsC.setLatitudeUnit(AngleUnit.LATITUDE);
        gridLabelsC.setLongitudeUnit(AngleUnit.LONGITUDE);
        // Named surface circles (equator, tropics, polar circles and meridian): at most 25 labels.
        gridLabelsD = new GridLabels(viewConfig,graphics);
        gridLabelsD.minSpacing = 100;
        gridLabelsD.maxSpacing = 200;
        gridLabelsD.maxLabels = 25;
        gridLabelsD.latitudePlacement = GridLabels.INNER_PLACEMENT;
        gridLabelsD.longitudePlacement = GridLabels.OUTER_PLACEMENT;
        gridLabelsD.latitudeOrientation = LabelOrientation.PARALLEL;
        gridLabelsD.longitudeOrientation = LabelOrientation.PERPENDICULAR;
        gridLabelsD.setLatitudeUnit(AngleUnit.LATITUDE);
        gridLabelsD.setLongitudeUnit(AngleUnit.LONGITUDE);
        circleRenderer = new CircleRenderer(viewConfig,graphics);
        starLabelRenderer = new StarLabelRenderer(viewConfig,graphics);
    }
    
    /**
     * Releases the Graphics2D when the garbage collector finalizes this renderer; nothing else
     * disposes it.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        graphics.dispose();
        super.finalize();
    }
    
    @Override
    public String toString()
    {
        return getClass().getName();
    }
    
    /**
     * Draws a full frame and returns the shared image. In mode 1 the frame is copied into
     * pixelCache, and the magnitude scale, debug text and capture are skipped. In mode 2
     * pixelCache is handed to pixelBuffer.restore, or restoreGray when grayscale, which expects an
     * earlier mode-1 call at the same size to have filled it. Any other mode does neither.
     */
    public final BufferedImage render(int mode)
    {
        // The viewport can change between frames, so all three raster painters are pointed at the
        // current one every call.
        final Viewport viewport = viewConfig.viewport;
        rasterPainter.pointPainter.setViewport(viewport);
        rasterPainter.linePainter.setViewport(viewport);
        rasterPainter.areaPainter.setViewport(viewport);
        // Keeps the shape antialiasing in step with the theme; a hint that is neither on nor off
        // is left as it is, and the text hint is not touched here.
        if (graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_ON) {
            if (!Theme.isAntialias()) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
            }
        }
        else if (graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_OFF) {
            if (Theme.isAntialias()) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            }
        }
        final BodyList bodies = scene.bodies;
        int width = viewConfig.width;
        int height = viewConfig.height;
        boolean hasFocus = scene.hasFocus();
        Selection selection = viewConfig.selection;
        boolean focus = false;
        Trajectory focusTrajectory = null;
        // Focus needs a selected body whose trajectory has a rotation model and a selected
        // location. A Body is unwrapped to its trajectory first, and focusTrajectory is non-null
        // whenever focus is true, which the horizon code relies on.
        if (hasFocus) {
            Gravity gravity = viewConfig.selection.resolve(scene.bodies);
            Gravity focusObject = (gravity == null) ? null : ((gravity instanceof Body) ? ((Body) gravity).trajectory : gravity);
            if (focusObject instanceof Trajectory) {
                final Trajectory trajectory = (Trajectory) focusObject;
                if (trajectory.rotationModel != null) {
                    focusTrajectory = trajectory;
                    focus = selection.isLocationSelected();
                }
            }
        }
        graphics.setColor(Color.BLACK);
        // The translation is (halfWidth, halfHeight), so negating it gives the top-left corner.
        // For 800 by 600 this fills from (-400,-300) with size 800 by 600, covering the whole
        // image.
        graphics.fillRect(-(int) graphics.getTransform().getTranslateX(),-(int) graphics.getTransform().getTranslateY(),width,height);
        // The area below the horizon is filled before any grid so that grids and labels draw over
        // it.
        if (viewConfig.showHorizon() && focus) {
            graphics.setColor(defaultTextColor);
            final Location landmark = selection.getLocation();
            // getHorizon writes into scratchPoint and returns it, so the result is only valid
            // until scratchPoint is reused.
            final Point position = focusTrajectory.getSurface().getHorizon(landmark,bodies.getTime(),scratchPoint);
            this.gridLabelsB.fillBelow(position);
        }
        // The grid's own labels are shown only when the reference circle is also enabled. The
        // poles are drawn as separate markers only when the grid is off, since otherwise the grid
        // already covers them.
        if (viewConfig.showEclipticGrid() || viewConfig.showEcliptic()) {
            graphics.setStroke(thinStroke);
            graphics.setColor(Theme.getEclipticGridStyle().getColor());
            graphics.setFont(Theme.getEclipticGridStyle().getFont());
            if (viewConfig.showEclipticGrid()) {
                gridLabelsA.setUnits(AngleUnit.DEGREES,AngleUnit.DEGREES);
                gridLabelsA.setLabeled(viewConfig.showEcliptic());
                gridLabelsA.drawGrid(Label.ecliptic);
            }
            if (viewConfig.showEcliptic()) {
                gridLabelsB.setUnits(AngleUnit.DEGREES,AngleUnit.DEGREES);
                gridLabelsB.drawCircle(0.0,Messages.get("Ecliptic"));
                if (!viewConfig.showEclipticGrid()) {
                    gridLabelsB.drawCircle(0.5 * Math.PI,Messages.get("EclipticNorthPole"));
                    gridLabelsB.drawCircle(-0.5 * Math.PI,Messages.get("EclipticSouthPole"));
                }
            }
        }
        // Equatorial coordinates use hours for longitude, unlike the ecliptic and galactic grids,
        // which use degrees.
        if (viewConfig.showEquatorialGrid() || viewConfig.showEquator()) {
            graphics.setStroke(thinStroke);
            graphics.setColor(Theme.getEquatorialGridStyle().getColor());
            graphics.setFont(Theme.getEquatorialGridStyle().getFont());
            Label equatorial = LabelConstants.equatorial;
            if (viewConfig.showEquatorialGrid()) {
                gridLabelsA.setUnits(AngleUnit.DEGREES,AngleUnit.HOURS);
                gridLabelsA.setLabeled(viewConfig.showEquator());
                gridLabelsA.drawGrid(equatorial);
            }
            if (viewConfig.showEquator()) {
                gridLabelsB.setUnits(AngleUnit.DEGREES,AngleUnit.HOURS);
                gridLabelsB.drawFrameCircle(0.0,Messages.get("Equator"),equatorial);
                if (!viewConfig.showEquatorialGrid()) {
                    gridLabelsB.drawFrameCircle(0.5 * Math.PI,Messages.get("NorthPole"),equatorial);
                    gridLabelsB.drawFrameCircle(-0.5 * Math.PI,Messages.get("SouthPole"),equatorial);
                }
            }
        }
        if (viewConfig.showGalacticGrid() || viewConfig.showGalacticPlane()) {
            graphics.setStroke(thinStroke);
            graphics.setColor(Theme.getGalacticGridStyle().getColor());
            graphics.setFont(Theme.getGalacticGridStyle().getFont());
            if (viewConfig.showGalacticGrid()) {
                gridLabelsA.setUnits(AngleUnit.DEGREES,AngleUnit.DEGREES);
                gridLabelsA.setLabeled(viewConfig.showGalacticPlane());
                gridLabelsA.drawGrid(LabelConstants.galactic);
            }
            if (viewConfig.showGalacticPlane()) {
                gridLabelsB.setUnits(AngleUnit.DEGREES,AngleUnit.DEGREES);
                gridLabelsB.drawFrameCircle(0.0,Messages.get("GalacticPlane"),LabelConstants.galactic);
                if (!viewConfig.showGalacticGrid()) {
                    gridLabelsB.drawFrameCircle(0.5 * Math.PI,Messages.get("GalacticNorthPole"),LabelConstants.galactic);
                    gridLabelsB.drawFrameCircle(-0.5 * Math.PI,Messages.get("GalacticSouthPole"),LabelConstants.galactic);
                }
            }
        }
        // The horizon frame is computed again from the selected location and the current time so
        // the horizontal grid uses the same frame as the fill below the horizon.
        if ((viewConfig.showHorizontalGrid() || viewConfig.showHorizon()) && focus) {
            graphics.setStroke(thinStroke);
            graphics.setColor(Theme.getHorizontalGridStyle().getColor());
            graphics.setFont(Theme.getHorizontalGridStyle().getFont());
            final Location landmark = selection.getLocation();
            final Point position = focusTrajectory.getSurface().getHorizon(landmark,bodies.getTime(),scratchPoint);
            if (viewConfig.showHorizontalGrid()) {
                gridLabelsA.setUnits(AngleUnit.DEGREES,AngleUnit.AZIMUTH);
                gridLabelsA.setLabeled(viewConfig.showHorizon());
                gridLabelsA.drawGrid(position);
            }
            if (viewConfig.showHorizon()) {
                gridLabelsB.setUnits(AngleUnit.DEGREES,AngleUnit.AZIMUTH);
                gridLabelsB.drawFrameCircle(0.0,Messages.get("Horizon"),position);
                if (!viewConfig.showHorizontalGrid()) {
                    gridLabelsB.drawFrameCircle(0.5 * Math.PI,Messages.get("Zenith"),position);
                    gridLabelsB.drawFrameCircle(-0.5 * Math.PI,Messages.get("Nadir"),position);
                }
            }
        }
        // Constellation alpha is 2.55e-6 times brightness, capped at 255. For example, brightness
        // 5e7 gives 127, brightness 1e8 or more gives 255, and brightness 0 gives 0; field mode
        // always uses 255.
        final int alpha;
        if (viewConfig.isFieldMode()) {
            alpha = 255;
        }
        else {
            alpha = Math.min(255,(int) (2.55e-6 * viewConfig.getBrightness()));
        }
        if (viewConfig.showConstellationNames) {
            graphics.setColor(Theme.getConstellationStyle().getColor(alpha));
            // Name size scales with magnification (0.04 times it, so magnification 1000 gives a
            // 40-point font). Above 10000 points, that is magnification over 250000, the names are
            // skipped.
            final double size = 0.04 * viewConfig.getMagnification();
            if (size <= 10000.0) {
                graphics.setFont(Theme.getConstellationStyle().getFont().deriveFont((float) size));
                starLabelRenderer.drawNames();
            }
        }
        if (viewConfig.showConstellationLines) {
            graphics.setStroke(dashedThinStroke);
            graphics.setColor(Theme.getConstellationStyle().getColor(alpha));
            starLabelRenderer.drawLines();
        }
        if (viewConfig.showConstellationBoundaries) {
            graphics.setStroke(dottedStroke);
            graphics.setColor(Theme.getConstellationStyle().getColor(alpha));
            graphics.setColor(Theme.getSkeletonStyle().getColor(alpha));
            starLabelRenderer.drawBoundaries(bodies.getTime());
        }
        // Field mode forces both vector fields on whatever their own switches say.
        if (viewConfig.showVelocityField() || viewConfig.isFieldMode()) {
            vectorRenderer.draw(VelocityVectors.instance.kind,bodies.getTime());
        }
        if (viewConfig.showAccelerationField || viewConfig.isFieldMode()) {
            vectorRenderer.draw(AccelerationVectors.instance.kind,bodies.getTime());
        }
        Accumulator referenceFrame = null;
        Accumulator accumulator = null;
        double velocityRatio = 0.0;
        double accelerationRatio = 0.0;
        // Time labels also need the velocity reference frame, so they turn on the velocity set-up
        // even when no velocity arrows are shown.
        final boolean showVelocity = viewConfig.showVelocities || viewConfig.showAllVelocities || viewConfig.showTimeLabels() || viewConfig.showAllTimeLabels();
        final boolean showAcceleration = viewConfig.showAccelerations || viewConfig.showAllAccelerations;
        if (showVelocity || showAcceleration) {
            // The reference velocity is the centre object's velocity, or the barycentre's when no
            // centre is set. The velocity scale is the theme sensitivity times the playback speed.
            final Gravity centerObject = findCenterObject();
            if (showVelocity) {
                referenceFrame = ((centerObject == null) ? bodies.getBarycenter().getVelocity() : centerObject.getVelocity());
                velocityRatio = Theme.getVelocitySensitivity() * scene.getPlayback().getSpeed();
            }
            if (showAcceleration) {
                // With no centre object a new zero Accumulator serves as the frame. The
                // acceleration scale is (sensitivity times speed) squared, so sensitivity 2 at
                // speed 10 gives 400.
                accumulator = ((centerObject == null) ? new Accumulator() : this.computeGravity(centerObject));
                final double value = Theme.getAccelerationSensitivity() * scene.getPlayback().getSpeed();
                accelerationRatio = value * value;
            }
        }
        // Both metrics objects are prepared once per frame, before any loop asks them for
        // per-entry alpha.
        luminousMetrics.prepare();
        reflectiveMetrics.prepare(objectList);
        // For each visible body with a parent, a non-zero orbit size and positive alpha, the loop
        // loads the body's orbit into the shared line renderer and adds it to a batch. Only batch
        // C is drawn per body with that body's colour; A and B are drawn after the loop in one
        // colour each.
        if (viewConfig.showOrbits || viewConfig.showAllOrbits) {
            // Each pass sets all three batches to the same five part flags: the orbit pass turns
            // on only the first, the apsis pass the second and third, and the node pass the fourth
            // and fifth.
            orbitLineA.setParts(true,false,false,false,false);
            orbitLineB.setParts(true,false,false,false,false);
            orbitLineC.setParts(true,false,false,false,false);
            for (int i = objectList.size(); --i >= 0;) {
                final ObjectEntry entry = objectList.get(i);
                final Body body = entry.getBody();
                final int id = body.getTrajectory().getId();
                // Bodies without a parent have no orbit to draw, and the selected body (or the
                // body of the selected location) is left out.
                if (body.getParent() != null && !isHidden(id)) {
                    final int size = viewConfig.getOrbitSize(id);
                    if (size > 0) {
                        final BodyMetrics metrics = getBodyMetrics(entry);
                        // getAlpha takes the thresholds 5 and 10 here, as in the other line and
                        // label passes; a result of 0 or less means the body is skipped.
                        final int magnitude = metrics.getAlpha(5.0f,10.0f);
                        if (magnitude > 0) {
                            final boolean bound = body.isBound();
                            graphics.setStroke(size == 1 ? thinStroke : thickStroke);
                            graphics.setColor(bound ? closedOrbitColor(magnitude) : openOrbitColor(magnitude));
                            this.drawBodyTrail(body);
                            final OrbitLine orbitLine = selectOrbitLine(size,magnitude,bound);
                            orbitLine.add();
                            if (orbitLine == orbitLineC) {
                                orbitLineC.draw();
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(foregroundColor);
            orbitLineA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(foregroundColor);
            orbitLineB.draw();
        }
        // Same flow as the orbit pass, but with the apsis size setting and a font change so that
        // apsis labels follow the size.
        if (viewConfig.showApsides || viewConfig.showAllApsides) {
            orbitLineA.setParts(false,true,true,false,false);
            orbitLineB.setParts(false,true,true,false,false);
            orbitLineC.setParts(false,true,true,false,false);
            for (int i = objectList.size(); --i >= 0;) {
                final ObjectEntry entry = objectList.get(i);
                final Body body = entry.getBody();
                final int id = body.getTrajectory().getId();
                if (body.getParent() != null && !isHidden(id)) {
                    final int size = viewConfig.getApsisSize(id);
                    if (size > 0) {
                        final BodyMetrics metrics = getBodyMetrics(entry);
                        final int magnitude = metrics.getAlpha(5.0f,10.0f);
                        if (magnitude > 0) {
                            final boolean bound = body.isBound();
                            graphics.setStroke(size == 1 ? thinStroke : thickStroke);
                            graphics.setColor(bound ? closedOrbitColor(magnitude) : openOrbitColor(magnitude));
                            graphics.setFont(size == 1 ? primaryFont : secondaryFont);
                            this.drawBodyTrail(body);
                            final OrbitLine orbitLine = selectOrbitLine(size,magnitude,bound);
                            orbitLine.add();
                            if (orbitLine == orbitLineC) {
                                orbitLineC.draw();
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(foregroundColor);
            graphics.setFont(primaryFont);
            orbitLineA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(foregroundColor);
            graphics.setFont(secondaryFont);
            orbitLineB.draw();
        }
        // Same flow again for nodes, driven by the node size setting.
        if (viewConfig.showNodes() || viewConfig.showAllNodes()) {
            orbitLineA.setParts(false,false,false,true,true);
            orbitLineB.setParts(false,false,false,true,true);
            orbitLineC.setParts(false,false,false,true,true);
            for (int i = objectList.size(); --i >= 0;) {
                final ObjectEntry entry = objectList.get(i);
                final Body body = entry.getBody();
                final int id = body.getTrajectory().getId();
                if (body.getParent() != null && !isHidden(id)) {
                    final int size = viewConfig.getNodeSize(id);
                    if (size > 0) {
                        final BodyMetrics metrics = getBodyMetrics(entry);
                        final int magnitude = metrics.getAlpha(5.0f,10.0f);
                        if (magnitude > 0) {
                            final boolean bound = body.isBound();
                            graphics.setStroke(size == 1 ? thinStroke : thickStroke);
                            graphics.setColor(bound ? closedOrbitColor(magnitude) : openOrbitColor(magnitude));
                            graphics.setFont(size == 1 ? primaryFont : secondaryFont);
                            this.drawBodyTrail(body);
                            final OrbitLine orbitLine = selectOrbitLine(size,magnitude,bound);
                            orbitLine.add();
                            if (orbitLine == orbitLineC) {
                                orbitLineC.draw();
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(foregroundColor);
            graphics.setFont(primaryFont);
            orbitLineA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(foregroundColor);
            graphics.setFont(secondaryFont);
            orbitLineB.draw();
        }
        // Each unordered pair (i, j) with j < i is visited once, so n bodies give n(n-1)/2 pairs.
        // The 500 ms budget is checked only at the start of each outer step, so one outer step can
        // run past it.
        if (viewConfig.showAngles() || viewConfig.showAllAngles()) {
            final long infoLimit = System.currentTimeMillis() + 500L;
            for (int i = objectList.size(); --i >= 0;) {
                if (System.currentTimeMillis() > infoLimit) {
                    break;
                }
                final Body body = objectList.get(i).getBody();
                final int id = body.getTrajectory().getId();
                final int firstSize = viewConfig.getAngleSize(id);
                if (firstSize > 0) {
                    final BodyMetrics metrics = getBodyMetrics(objectList.get(i));
                    final int firstMagnitude = metrics.getAlpha(5.0f,10.0f);
                    if (firstMagnitude > 0) {
                        // The first point is computed once per outer body; the inner loop refills
                        // pointB for each partner.
                        this.computePosition(body.getTrajectory(),pointA);
                        for (int j = i; --j >= 0;) {
                            final Body body2 = objectList.get(j).getBody();
                            final int id2 = body2.getTrajectory().getId();
                            final int secondSize = viewConfig.getAngleSize(id2);
                            if (secondSize > 0) {
                                final BodyMetrics metrics2 = getBodyMetrics(objectList.get(j));
                                final int secondMagnitude = metrics2.getAlpha(5.0f,10.0f);
                                if (secondMagnitude > 0) {
                                    this.computePosition(body2.getTrajectory(),pointB);
                                    // A pair uses the smaller of the two sizes and alphas. The
                                    // line is drawn at half alpha and the label at full alpha.
                                    final int size2 = Math.min(firstSize,secondSize);
                                    final int magnitude2 = Math.min(firstMagnitude,secondMagnitude);
                                    graphics.setStroke((size2 == 1) ? thinStroke : thickStroke);
                                    graphics.setColor(labelColor(magnitude2 / 2));
                                    graphics.setFont(size2 == 1 ? primaryFont : secondaryFont);
                                    final ConnectorLine connector = this.selectLine(size2,magnitude2);
                                    connector.add(pointA,pointB);
                                    if (connector == connectorC) {
                                        connectorC.draw();
                                    }
                                    // The line is added even when an end is behind the viewer, but
                                    // the label needs both z values positive because the screen
                                    // position divides by z.
                                    if (pointA.getZ() <= 0.0 || pointB.getZ() <= 0.0) {
                                        continue;
                                    }
                                    // Perspective projection: screen = magnification * x / z. With
                                    // magnification 1000, x = 2 and z = 10 the point lands 200 px
                                    // right of the centre.
                                    final double scaleA = viewConfig.getMagnification() / pointA.getZ();
                                    final double x1 = scaleA * pointA.getX();
                                    final double y1 = scaleA * pointA.getY();
                                    final double scaleB = viewConfig.getMagnification() / pointB.getZ();
                                    final double x2 = scaleB * pointB.getX();
                                    final double y2 = scaleB * pointB.getY();
                                    // Labels sit at the midpoint of the projected ends. Angle
                                    // labels are shifted 6 px down, distance labels 6 px up and
                                    // approach labels not at all, so the three kinds do not
                                    // overlap when all are on.
                                    final double x = 0.5 * (x1 + x2);
                                    final double y = 0.5 * (y1 + y2);
                                    final String format = labelFormatter.formatAngle((float) x1,(float) y1,(float) x2,(float) y2);
                                    graphics.setColor(labelColor(magnitude2));
                                    TextDrawing.drawCentered(graphics,(float) x,(float) y + 6.0f,format);
                                }
                            }
                        }
                    }
                }
            }
            // The full-alpha thin and thick batches are drawn once after the loop, at alpha 127.
            graphics.setStroke(thinStroke);
            graphics.setColor(labelColor(127));
            graphics.setFont(primaryFont);
            connectorA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(labelColor(127));
            graphics.setFont(secondaryFont);
            connectorB.draw();
        }
        if (viewConfig.showDistances() || viewConfig.showAllDistances()) {
            // The distance format is fetched once per frame, outside the pair loop.
            final NumberFormat distanceFormat = observer.getFormat(QuantityType.T_DISTANCE);
            final long infoLimit = System.currentTimeMillis() + 500L;
            for (int i = objectList.size(); --i >= 0;) {
                if (System.currentTimeMillis() > infoLimit) {
                    break;
                }
                final Body body = objectList.get(i).getBody();
                final int id = body.getTrajectory().getId();
                final int firstSize = viewConfig.getDistanceSize(id);
                if (firstSize > 0) {
                    final BodyMetrics metrics = getBodyMetrics(objectList.get(i));
                    final int firstMagnitude = metrics.getAlpha(5.0f,10.0f);
                    if (firstMagnitude > 0) {
                        this.computePosition(body.getTrajectory(),pointA);
                        for (int j = i; --j >= 0;) {
                            final Body body2 = objectList.get(j).getBody();
                            final int id2 = body2.getTrajectory().getId();
                            final int secondSize = viewConfig.getDistanceSize(id2);
                            if (secondSize > 0) {
                                final BodyMetrics metrics2 = getBodyMetrics(objectList.get(j));
                                final int secondMagnitude = metrics2.getAlpha(5.0f,10.0f);
                                if (secondMagnitude > 0) {
                                    this.computePosition(body2.getTrajectory(),pointB);
                                    final int size2 = Math.min(firstSize,secondSize);
                                    final int magnitude2 = Math.min(firstMagnitude,secondMagnitude);
                                    graphics.setStroke((size2 == 1) ? thinStroke : thickStroke);
                                    graphics.setColor(labelColor(magnitude2 / 2));
                                    graphics.setFont(size2 == 1 ? primaryFont : secondaryFont);
                                    final ConnectorLine connector = this.selectLine(size2,magnitude2);
                                    connector.add(pointA,pointB);
                                    if (connector == connectorC) {
                                        connectorC.draw();
                                    }
                                    if (pointA.getZ() <= 0.0 || pointB.getZ() <= 0.0) {
                                        continue;
                                    }
                                    final double scaleA = viewConfig.getMagnification() / pointA.getZ();
                                    final double x1 = scaleA * pointA.getX();
                                    final double y1 = scaleA * pointA.getY();
                                    final double scaleB = viewConfig.getMagnification() / pointB.getZ();
                                    final double x2 = scaleB * pointB.getX();
                                    final double y2 = scaleB * pointB.getY();
                                    final double x = 0.5 * (x1 + x2);
                                    final double y = 0.5 * (y1 + y2);
                                    // The label is the 3-D distance between the transformed points
                                    // formatted with the argument 4, then a space and the format's
                                    // unit.
                                    final String format = distanceFormat.format(pointA.distanceTo(pointB),4).concat(" ").concat(distanceFormat.getUnit());
                                    graphics.setColor(labelColor(magnitude2));
                                    TextDrawing.drawCentered(graphics,(float) x,(float) y - 6.0f,format);
                                }
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(labelColor(127));
            graphics.setFont(primaryFont);
            connectorA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(labelColor(127));
            graphics.setFont(secondaryFont);
            connectorB.draw();
        }
        // Approaches need both bodies to have a parent, because the solver works from their
        // orbital elements and from the offset between their primaries.
        if (viewConfig.showApproaches() || viewConfig.showAllApproaches()) {
            final NumberFormat distanceFormat2 = observer.getFormat(QuantityType.T_DISTANCE);
            final long infoLimit = System.currentTimeMillis() + 500L;
            for (int i = objectList.size(); --i >= 0;) {
                if (System.currentTimeMillis() > infoLimit) {
                    break;
                }
                final Body body = objectList.get(i).getBody();
                final Body parent = body.getParent();
                final int id = body.getTrajectory().getId();
                final int firstSize = viewConfig.getApproachSize(id);
                if (firstSize > 0) {
                    final BodyMetrics metrics = getBodyMetrics(objectList.get(i));
                    final int firstMagnitude = metrics.getAlpha(5.0f,10.0f);
                    if (firstMagnitude > 0 && parent != null) {
                        for (int j = i; --j >= 0;) {
                            final Body body2 = objectList.get(j).getBody();
                            final Body parent2 = body2.getParent();
                            final int id2 = body2.getTrajectory().getId();
                            final int secondSize = viewConfig.getApproachSize(id2);
                            if (secondSize > 0) {
                                final BodyMetrics metrics2 = getBodyMetrics(objectList.get(j));
                                final int secondMagnitude = metrics2.getAlpha(5.0f,10.0f);
                                if (secondMagnitude > 0 && parent2 != null) {
                                    final int size2 = Math.min(firstSize,secondSize);
                                    final int magnitude2 = Math.min(firstMagnitude,secondMagnitude);
                                    // Both offsets are reset from the elements for every pair,
                                    // because advance changes them in place.
                                    offsetA.set(body.getElements());
                                    offsetB.set(body2.getElements());
                                    vectorA.setBetween(body.getPrimary().getPosition(),body2.getPrimary().getPosition());
                                    // The solver returns a time for each body and the distance
                                    // between them. Each offset is advanced to its own time,
                                    // turned into a state with the body's gravitational parameter,
                                    // placed relative to its primary and then moved into view
                                    // space.
                                    final Encounter encounter = this.solver.solve(offsetA,offsetB,vectorA);
                                    offsetA.advance(encounter.getFirstTime());
                                    stateA.update(body.getGravitationalParameter(),offsetA);
                                    pointA.set(body.getPrimary().getPosition()).add(stateA.getPosition());
                                    pointA.transform(viewConfig.getTransform());
                                    offsetB.advance(encounter.getSecondTime());
                                    stateB.update(body2.getGravitationalParameter(),offsetB);
                                    pointB.set(body2.getPrimary().getPosition()).add(stateB.getPosition());
                                    pointB.transform(viewConfig.getTransform());
                                    graphics.setStroke((size2 == 1) ? thinStroke : thickStroke);
                                    graphics.setColor(closedOrbitColor(magnitude2 / 2));
                                    graphics.setFont((size2 == 1) ? primaryFont : secondaryFont);
                                    final ConnectorLine connector = this.selectLine(size2,magnitude2);
                                    connector.add(pointA,pointB);
                                    if (connector == connectorC) {
                                        connectorC.draw();
                                    }
                                    if (pointA.getZ() <= 0.0 || pointB.getZ() <= 0.0) {
                                        continue;
                                    }
                                    final double scaleA = viewConfig.getMagnification() / pointA.getZ();
                                    final double x1 = scaleA * pointA.getX();
                                    final double y1 = scaleA * pointA.getY();
                                    final double scaleB = viewConfig.getMagnification() / pointB.getZ();
                                    final double x2 = scaleB * pointB.getX();
                                    final double y2 = scaleB * pointB.getY();
                                    final double x = 0.5 * (x1 + x2);
                                    final double y = 0.5 * (y1 + y2);
                                    final String format = distanceFormat2.format(encounter.getDistance(),4).concat(" ").concat(distanceFormat2.getUnit());
                                    graphics.setColor(closedOrbitColor(magnitude2));
                                    TextDrawing.drawCentered(graphics,(float) x,(float) y,format);
                                }
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(closedOrbitColor(127));
            graphics.setFont(primaryFont);
            connectorA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(closedOrbitColor(127));
            graphics.setFont(secondaryFont);
            connectorB.draw();
        }
        // The label mode byte selects the parts: 0 shows numbers and text, 1 numbers only, 2 text
        // only, and any other value neither.
        if (viewConfig.showTimeLabels() || viewConfig.showAllTimeLabels()) {
            final byte labelMode = viewConfig.getTimeLabelMode().getValue();
            final boolean showNumbers = labelMode == 1 || labelMode == 0;
            final boolean showText = labelMode == 2 || labelMode == 0;
            NumberFormat distanceFormat3;
            // Calendar time uses the trimmed date pattern from buildDateFormat; otherwise the
            // observer's plain time format is used.
            if (scene.isCalendarTime()) {
                distanceFormat3 = this.buildDateFormat();
            }
            else {
                distanceFormat3 = observer.getFormat(QuantityType.G_TIME);
            }
            horizonArcA.configure(showNumbers,showText,showText,distanceFormat3);
            horizonArcB.configure(showNumbers,showText,showText,distanceFormat3);
            horizonArcC.configure(showNumbers,showText,showText,distanceFormat3);
            for (int i = objectList.size(); --i >= 0;) {
                final ObjectEntry entry = objectList.get(i);
                final Trajectory trajectory = entry.getBody().getTrajectory();
                final int id = trajectory.getId();
                // Unlike the orbit passes, time labels do not require a parent body, only that the
                // body is not the selection.
                if (!isHidden(id)) {
                    final int size = viewConfig.getTimeLabelSize(id);
                    if (size > 0) {
                        final BodyMetrics metrics = getBodyMetrics(entry);
                        final int magnitude = metrics.getAlpha(5.0f,10.0f);
                        if (magnitude > 0) {
                            graphics.setStroke((size == 1) ? thinStroke : thickStroke);
                            graphics.setColor(trailColor(magnitude));
                            graphics.setFont(size == 1 ? tertiaryFont : smallFont);
                            // place fills the shared arcRenderer with a start and end for this
                            // trajectory; an empty or reversed range adds nothing.
                            textLabeler.place(arcRenderer,trajectory);
                            if (arcRenderer.getStart() < arcRenderer.getEnd()) {
                                final HorizonArc arc = selectArcRenderer(size,magnitude);
                                arc.add();
                                if (arc == horizonArcC) {
                                    horizonArcC.draw();
                                }
                            }
                        }
                    }
                }
            }
            graphics.setStroke(thinStroke);
            graphics.setColor(tertiaryTextColor);
            graphics.setFont(tertiaryFont);
            horizonArcA.draw();
            graphics.setStroke(thickStroke);
            graphics.setColor(tertiaryTextColor);
            graphics.setFont(smallFont);
            horizonArcB.draw();
        }
        if (viewConfig.showAxes()) {
            graphics.setStroke(thinStroke);
            graphics.setColor(Theme.getCoordinateAxisStyle().getColor());
            graphics.setFont(Theme.getCoordinateAxisStyle().getFont());
            circleRenderer.drawAxes();
        }
        // This pass walks every entry once. Velocity and acceleration arrows use the lower alpha
        // thresholds 2.5 and 5, and finish() is called for each non-hidden entry whether or not an
        // arrow was drawn.
        for (int i = objectList.size(); --i >= 0;) {
            final ObjectEntry entry = objectList.get(i);
            final BodyMetrics metrics = getBodyMetrics(entry);
            final int id = entry.getTrajectory().getId();
            if (!isHidden(id)) {
                final int size = viewConfig.getVelocitySize(id);
                final int size2 = viewConfig.getAccelerationSize(id);
                if (size > 0 || size2 > 0) {
                    final int magnitude = metrics.getAlpha(2.5f,5.0f);
                    if (magnitude > 0) {
                        if (size > 0) {
                            // Bold is switched on only for size 2 and reset right after, so the
                            // arrow that follows and later shapes start from non-bold.
                            shapeRenderer.setBold(size == 2);
                            shapeRenderer.setColor(Theme.getVelocityStyle().getColor(magnitude));
                            drawVector(entry,referenceFrame,velocityRatio);
                            shapeRenderer.setBold(false);
                        }
                        if (size2 > 0) {
                            shapeRenderer.setBold(size2 == 2);
                            shapeRenderer.setColor(Theme.getAccelerationStyle().getColor(magnitude));
                            drawVectorOffset(entry,accumulator,accelerationRatio);
                            shapeRenderer.setBold(false);
                        }
                    }
                }
                metrics.finish();
            }
            final Trajectory overlayTrajectory;
            // Overlays are skipped when all five flags are off. The trajectory is assigned inside
            // the condition, so it is read only when at least one flag is on, and bodies without a
            // surface are then skipped.
            if ((!showDirectionAxes && !showCircles && !showGridLines && !showLabels && !showTerminators) || (overlayTrajectory = entry.getTrajectory()).getSurface() == null) {
                continue;
            }
            drawBodyOverlays(overlayTrajectory);
        }
        // Minor bodies get markers only when the list holds exactly one entry.
        if (viewConfig.showMarkers()) {
            for (int i = objectList.size(); --i >= 0;) {
                final ObjectEntry entry = objectList.get(i);
                final Body body = entry.getBody();
                if (!body.isMinor() || objectList.size() == 1) {
                    computePosition(body,pointA);
                    if (pointA.getZ() > 0.0) {
                        final double radius = body.getTrajectory().getRadius();
                        // The marker uses dim colours when the entry's stored point lies within
                        // the body's radius of the freshly computed position.
                        final boolean inside = entry.getPosition().distanceSquaredTo(pointA) < (radius * radius);
                        drawMarker(pointA,inside);
                    }
                }
            }
        }
        // Each arrow end is either a body, which is skipped if it cannot be found, or a fixed
        // point that is moved into view space. An arrow is skipped when either end is behind the
        // viewer.
        final ArrowSet arrows = viewConfig.getArrows();
        for (int i7 = 0; i7 < arrows.size(); ++i7) {
            int numArrowPoints = 0;
            if (arrows.startsAtBody(i7)) {
                final Body startBody;
                if ((startBody = bodies.findBody(arrows.getStartBody(i7))) == null) {
                    continue;
                }
                this.computePosition(startBody.getTrajectory(),this.pointA);
                ++numArrowPoints;
            }
            else {
                this.pointA.assign(arrows.getStartPoint(i7));
                this.pointA.transform(viewConfig.getTransform());
            }
            if (this.pointA.getZ() <= 0.0) {
                continue;
            }
            final double scaleA2 = viewConfig.getMagnification() / this.pointA.getZ();
            final float startX = (float) (scaleA2 * this.pointA.getX());
            final float startY = (float) (scaleA2 * this.pointA.getY());
            if (arrows.endsAtBody(i7)) {
                final Body endBody;
                if ((endBody = bodies.findBody(arrows.getEndBody(i7))) == null) {
                    continue;
                }
                this.computePosition(endBody.getTrajectory(),this.pointB);
                ++numArrowPoints;
            }
            else {
                this.pointB.assign(arrows.getEndPoint(i7));
                this.pointB.transform(viewConfig.getTransform());
            }
            if (this.pointB.getZ() <= 0.0) {
                continue;
            }
            final double scaleB2 = viewConfig.getMagnification() / this.pointB.getZ();
            final float endX = (float) (scaleB2 * this.pointB.getX());
            final float endY = (float) (scaleB2 * this.pointB.getY());
            graphics.setStroke(thinStroke);
            // Alpha falls by 75 for each end that is not a body: two body ends give 255, one gives
            // 180 and none gives 105.
            graphics.setColor(Theme.getAngleStyle().getColor(255 - 75 * (2 - numArrowPoints)));
            graphics.setFont(Theme.getAngleStyle().getFont());
            shapeRenderer.drawLine(startX,startY,endX,endY);
            graphics.setColor(Theme.getAngleStyle().getColor());
            final String string = labelFormatter.formatAngle(startX,startY,endX,endY);
            TextDrawing.drawCentered(graphics,0.5f * (startX + endX),0.5f * (startY + endY),string);
        }
        // Lines are spaced 100 px and aligned so one passes through the centre. For height 600,
        // halfHeight is 300 and rows start at 300 - 100*3 = 0; for width 850, columns start at 425
        // - 100*4 = 25 and run 25, 125, ... 825. The centre line uses the first colour value and
        // the others the second.
        if (viewConfig.showPixelGrid()) {
            int halfWidth = width >>> 1;
            int halfHeight = height >>> 1;
            final PixelBuffer raster = this.pixelBuffer;
            // Pixels are set by raw raster index, so the centre translation of the Graphics2D does
            // not apply here.
            for (int i7 = 0; i7 < width; ++i7) {
                for (int j2 = halfHeight - 100 * (halfHeight / 100); j2 < height; j2 += 100) {
                    raster.setPixel(i7,j2,(j2 == halfHeight) ? 4210752 : 2631720);
                }
            }
            for (int i7 = halfWidth - 100 * (halfWidth / 100); i7 < width; i7 += 100) {
                for (int j2 = 0; j2 < height; ++j2) {
                    raster.setPixel(i7,j2,(i7 == halfWidth) ? 4210752 : 2631720);
                }
            }
        }
        if (viewConfig.isGrayscale()) {
            grayscaleOp.filter(this.getImage(),this.getImage());
        }
        // TYPE_INT_RGB stores one int per pixel, so the cache holds width*height ints and is
        // replaced only when that count changes.
        if (mode == 1) {
            if (pixelCache == null || pixelCache.length != width * height) {
                pixelCache = new int[width * height];
            }
            image.getRaster().getDataElements(0,0,width,height,pixelCache);
        }
        if (mode == 2) {
            if (viewConfig.isGrayscale()) {
                this.pixelBuffer.restoreGray(pixelCache);
            }
            else {
                this.pixelBuffer.restore(pixelCache);
            }
        }
        if (viewConfig.showMagnitudeScale() && mode != 1) {
            // The scale starts at the integer part of the magnitude for 1/brightness minus 12 and
            // shows 13 samples 1 magnitude and 20 px apart.
            float magnitude = (int) Units.toMagnitude((float) (1.0 / viewConfig.getBrightness())) - 12.0f;
            final String title = Messages.get("Magnitude");
            final int stringWidth = labelFontMetrics.stringWidth(title);
            // The box width is the larger of the title width plus 8 and 65, rounded down to even.
            // A title 70 px wide gives 78, so radius 39 and diameter 78.
            final int radius = Math.max(stringWidth + 8,65) >> 1;
            final int diameter = radius << 1;
            // In centre coordinates the box sits 10 px from the right and top edges and is 280 px
            // tall; the 13 samples fill 260 px of that from 30 px below the top.
            int boxRight = (width >> 1) - 10;
            int boxLeft = boxRight - diameter;
            int boxTop = -(height >> 1) + 10;
            int boxBottom = boxTop + 280;
            shapeRenderer.setColor(Color.BLACK);
            int cx = boxLeft + radius;
            int cy = boxTop + radius;
            int endY = boxBottom - radius;
            // Black circles are stacked down the box one pixel closer than their diameter so they
            // overlap, and a last circle at endY covers any gap at the bottom.
            while (cy < endY) {
                shapeRenderer.fillCircle(cx,cy,radius);
                cy += diameter - 1;
            }
            shapeRenderer.fillCircle(cx,endY,radius);
            shapeRenderer.setColor(Color.WHITE);
            shapeRenderer.drawSegment(boxLeft,boxTop,boxRight,boxTop);
            shapeRenderer.drawSegment(boxLeft,boxBottom,boxRight,boxBottom);
            shapeRenderer.drawSegment(boxLeft,boxTop,boxLeft,boxBottom);
            shapeRenderer.drawSegment(boxRight,boxTop,boxRight,boxBottom);
            shapeRenderer.setColor(Color.WHITE);
            shapeRenderer.setFont(labelFont);
            shapeRenderer.drawString(cx - (stringWidth >> 1),boxTop + 10 + (labelFontMetrics.getAscent() >> 1) - 1,title);
            int sampleX = boxLeft + radius - 14;
            int sampleY = boxTop + 20 + 10;
            for (int n = 0; n < 13; ++n) {
                compassRenderer.drawMagnitude(magnitude,sampleX,sampleY);
                sampleY += 20;
                magnitude += 1.0f;
            }
        }
        // Each debug value is drawn on its own row from the top, using the fixed label font.
        if (viewConfig.showDebugInfo() && mode != 1) {
            drawInfoLine(0,"Java " + System.getProperty("java.version"));
            drawInfoLine(1,"Size: " + width + " x " + height);
            drawInfoLine(2,"Magnification: " + NumberFormats.standard.format(viewConfig.getMagnification(),4));
            drawInfoLine(3,"Brightness: " + NumberFormats.standard.format(viewConfig.getBrightness(),4));
            drawInfoLine(4,"Limiting Magnitude: " + NumberFormats.standard.format(viewConfig.getLimitingMagnitude(),4));
            drawInfoLine(5,"Particle Threshold: " + NumberFormats.standard.format(viewConfig.getParticleThreshold(),4));
            drawInfoLine(6,"Star Threshold: " + NumberFormats.standard.format(viewConfig.getStarThreshold(),4));
        }
        // Export and commit happen after every overlay, so the exported image includes them.
        if (viewConfig.shouldCapture() && mode != 1) {
            TextDrawing.export(TextDrawing.target,image);
        }
        if (viewConfig.shouldCommit()) {
            pixelBuffer.commit();
        }
        return image;
    }
    
    private BufferedImage getImage()
    {
        return image;
    }
    
    /**
     * Each colour helper returns the theme style's colour at alpha n; labelColor serves angle,
     * distance and arrow labels alike.
     */
    private static Color closedOrbitColor(final int n)
    {
        return Theme.getClosedOrbitStyle().getColor(n);
    }
    
    private static Color openOrbitColor(final int n)
    {
        return Theme.getOpenOrbitStyle().getColor(n);
    }
    
    private static Color labelColor(final int n)
    {
        return Theme.getAngleStyle().getColor(n);
    }
    
    private static Color trailColor(final int n)
    {
        return Theme.getTrackStyle().getColor(n);
    }
    
    /**
     * A resolved Body is replaced by its trajectory, and any other Gravity is returned as it is;
     * null means no centre is set.
     */
    private Gravity findCenterObject()
    {
        final Gravity byID = viewConfig.centerObject.resolve(scene.bodies);
        if (byID == null) {
            return null;
        }
        if (byID instanceof Body) {
            return ((Body) byID).trajectory;
        }
        return byID;
    }
    
    /**
     * True for the id of the selected body, or of the body that holds the selected location.
     */
    private boolean isHidden(final int n)
    {
        final Selection selection = viewConfig.selection;
        return (selection.isBodySelected() && selection.bodyId == n) || (selection.isLocationSelected() && selection.location.bodyId == n);
    }
    
    /**
     * Loads the body's position and velocity into the scratch pointA and vectorA, projects them
     * when the view is projected, and hands them with the body's elements to the shared line
     * renderer. It must run just before an orbit line's add(), since the next call replaces the
     * renderer's orbit.
     */
    private void drawBodyTrail(final Body body)
    {
        pointA.set(body.motion.getPosition());
        vectorA.set(body.motion.getVelocity());
        if (viewConfig.projected) {
            Projection.projectState(viewConfig.projectionOrigin,viewConfig.projectionRadius,pointA,vectorA,pointA);
        }
        offsetA.set(body.elements);
        lineRenderer.setOrbit(pointA,vectorA,body.getGravitationalParameter(),offsetA);
    }
    
    /**
     * Bodies with positive luminosity use the luminous metrics; zero or negative luminosity falls
     * through to the reflective one.
     */
    private BodyMetrics getBodyMetrics(final ObjectEntry objectEntry)
    {
        if (objectEntry.body.trajectory.luminosity > 0.0) {
            luminousMetrics.setEntry(objectEntry);
            return luminousMetrics;
        }
        reflectiveMetrics.setEntry(objectEntry);
        return reflectiveMetrics;
    }
    
    /**
     * Only full-alpha bound orbits are batched: size 1 goes to A and any other size to B. Size 2
     * at alpha 255 bound goes to B, while alpha 200 or an unbound orbit goes to C.
     */
    private OrbitLine selectOrbitLine(final int n, final int n2, final boolean b)
    {
        if (n2 == 255 && b) {
            return (n == 1) ? orbitLineA : orbitLineB;
        }
        return orbitLineC;
    }
    
    /**
     * Same rule as selectOrbitLine without the bound test: alpha 255 is batched by size and
     * anything lower goes to C.
     */
    private HorizonArc selectArcRenderer(final int n,final int n2)
    {
        if (n2 == 255) {
            return (n == 1) ? horizonArcA : horizonArcB;
        }
        return horizonArcC;
    }
    
    private ConnectorLine selectLine(final int n,final int n2)
    {
        if (n2 == 255) {
            return (n == 1) ? connectorA : connectorB;
        }
        return connectorC;
    }
    
    /**
     * Writes the position, projected when the view is projected, into the caller's vector, moves
     * it into view space and returns the same vector. Callers test z > 0 before dividing by it.
     */
    private Vector computePosition(Located located,final Vector vector)
    {
        if (viewConfig.projected) {
            Projection.project(viewConfig.projectionOrigin,viewConfig.projectionRadius,located,vector);
        }
        else {
            vector.set(located.getPosition());
        }
        vector.transform(viewConfig.transform);
        return vector;
    }
    
    /**
     * Uses a fresh Accumulator so the result survives the later reuse of vectorA, vectorB and
     * vectorC.
     */
    private Accumulator computeGravity(Gravity gravity)
    {
        final Accumulator result;
        this.accumulateGravity(gravity,(result=new Accumulator()));
        return result;
    }
    
    /**
     * Sums G*m*d/|d|^3 over all massive bodies not excluded, where d points from the target to the
     * other body. A non-Body target excludes the body whose trajectory it is; a Body excludes
     * itself and its satellites. For mass 2 at d = (3,4,0), |d|^2 = 25 and factor = 2/(5*25) =
     * 0.016, so the sum gains (0.048, 0.064, 0) before scaling by G.
     */
    private Accumulator accumulateGravity(Gravity gravity, final Accumulator accumulator)
    {
        Body gravityBody = (gravity instanceof Body) ? ((Body) gravity) : null;
        // The accumulator is cleared first, so a reused scratch accumulator starts from zero.
        accumulator.clear();
        final BodyList bodies = scene.bodies;
        int n = bodies.items.size();
        while (--n >= 0) {
            Body body = bodies.get(n);
            Trajectory trajectory = body.trajectory;
            boolean matchesFilter;
            if (gravityBody == null) {
                matchesFilter = trajectory == gravity;
            }
            else {
                matchesFilter = body == gravityBody || body.isSatelliteOf(gravityBody);
            }
            // Massless bodies are skipped, so they add nothing.
            if (!matchesFilter && trajectory.getMass() > 0.0) {
                Position position = trajectory.getPosition();
                Position position2 = gravity.getPosition();
                double dx = position.getX() - position2.getX();
                double dy = position.getY() - position2.getY();
                double dz = position.getZ() - position2.getZ();
                double distanceSquared = dx * dx + dy * dy + dz * dz;
                double factor = trajectory.getMass() / (Math.sqrt(distanceSquared) * distanceSquared);
                accumulator.add(dx * factor,dy * factor,dz * factor);
            }
        }
        accumulator.scale(Body.G);
        return accumulator;
    }
    
    /**
     * The arrow is the velocity relative to the reference frame, rotated into view space and
     * scaled, then added to the entry's stored point. It goes through connectorC and is drawn
     * straight away.
     */
    private void drawVector(final ObjectEntry objectEntry,final ReferenceFrame referenceFrame,final double b)
    {
        vectorA.set(objectEntry.body.trajectory.getVelocity());
        vectorA.subtract(referenceFrame);
        vectorA.transform(viewConfig.transform);
        vectorA.scale(b);
        pointA.assign(objectEntry.point);
        pointA.add(vectorA);
        connectorC.add(objectEntry.point,pointA);
        connectorC.draw();
    }
    
    /**
     * Same as drawVector but with the gravitational acceleration at the body, relative to the
     * centre object's acceleration.
     */
    private void drawVectorOffset(final ObjectEntry objectEntry,final ReferenceFrame referenceFrame,final double b)
    {
        this.accumulateGravity(objectEntry.body.trajectory,vectorC);
        vectorC.subtract(referenceFrame);
        vectorC.transform(viewConfig.transform);
        vectorC.scale(b);
        pointA.assign(objectEntry.point);
        pointA.add(vectorC);
        connectorC.add(objectEntry.point,pointA);
        connectorC.draw();
    }
    
    /**
     * The caller ensures z > 0. The marker is two dark rings at radius 4 and 6 around a light ring
     * at 5: black and white normally, dark and light gray when inside is set.
     */
    private void drawMarker(final Vector vector,final boolean b)
    {
        final double scale = viewConfig.magnification / vector.getZ();
        final float x = (float) (scale * vector.getX());
        final float y = (float) (scale * vector.getY());
        shapeRenderer.setBold(false);
        shapeRenderer.setColor(b ? Color.DARK_GRAY : Color.BLACK);
        shapeRenderer.drawCircle(x,y,4.0f);
        shapeRenderer.drawCircle(x,y,6.0f);
        shapeRenderer.setColor(b ? Color.LIGHT_GRAY : Color.WHITE);
        shapeRenderer.drawCircle(x,y,5.0f);
    }
    
    /**
     * For four time scales the theme pattern is trimmed to the unit range and cached until the
     * scale or range changes; any other scale returns the observer's format and stores it as the
     * cache.
     */
    private DateFormat buildDateFormat()
    {
        DateFormat format = (DateFormat) observer.getFormat(QuantityType.G_DATE);
        int timeScale = format.timeScale;
        if (timeScale == TimeScale.BARYCENTRIC_TIME || timeScale == TimeScale.UNIVERSAL_TIME || timeScale == TimeScale.LOCAL_TIME || timeScale == TimeScale.FRACTIONAL_DAY) {
            byte largest = viewConfig.dateRange.largestUnit;
            byte smallest = viewConfig.dateRange.smallestUnit;
            // The two bytes are swapped when needed so that largest is never below smallest.
            if (largest < smallest) {
                byte swap = largest;
                largest = smallest;
                smallest = swap;
            }
            if (cachedDateFormat.timeScale != timeScale || cachedStartByte != largest || cachedEndByte != smallest) {
                cachedStartByte = largest;
                cachedEndByte = smallest;
                String pattern = Theme.getDatePattern();
                String[] patternArray = {
                    "u MMMM d","u MMM d","u M d","u/M/d","u-M-d","d MMMM u","d MMM u","d M u","d/M/u","d-M-u","MMMM d u","MMM d u","M d u","M/d/u","M-d-u"
                };
                // The date part is trimmed by the largest unit. Below 100 the G field and its
                // space go; below 10 the year letters (y turned to u) and their separators go; 8
                // leaves just "d", and lower values leave no date part at all.
                if (largest < 100) {
                    pattern = pattern.replace("G ","");
                    pattern = pattern.replace(" G","");
                    if (largest < 10) {
                        pattern = pattern.replace("y","u");
                        pattern = pattern.replace("y","u");
                        pattern = pattern.replace("u ","");
                        pattern = pattern.replace("u/","");
                        pattern = pattern.replace("u-","");
                        pattern = pattern.replace(" u","");
                        pattern = pattern.replace("/u","");
                        pattern = pattern.replace("-u","");
                        if (largest < 9) {
                            if (largest == 8) {
                                pattern = "d";
                            }
                            else {
                                pattern = "";
                            }
                        }
                    }
                }
                // The smallest unit trims from the other end: above 8 the day field goes, above 9
                // the month field too, and above 10 only "G" remains.
                if (smallest > 8) {
                    pattern = pattern.replace("d ","");
                    pattern = pattern.replace("d/","");
                    pattern = pattern.replace("d-","");
                    pattern = pattern.replace(" d","");
                    pattern = pattern.replace("/d","");
                    pattern = pattern.replace("-d","");
                    if (smallest > 9) {
                        pattern = pattern.replace("MMM ","");
                        pattern = pattern.replace("M ","");
                        pattern = pattern.replace("M/","");
                        pattern = pattern.replace("M-","");
                        pattern = pattern.replace(" M","");
                        pattern = pattern.replace("/M","");
                        pattern = pattern.replace("-M","");
                        if (smallest > 10) {
                            pattern = "G";
                        }
                    }
                }
                String timePattern;
                // Smallest unit 7 gives hours, 6 minutes, 5 seconds, and 4 down to 2 add one to
                // three fraction digits; other values give no time part.
                switch (smallest) {
                    case 7: {
                        timePattern = "HH";
                        break;
                    }
                    case 6: {
                        timePattern = "HH:mm";
                        break;
                    }
                    case 5: {
                        timePattern = "HH:mm:ss";
                        break;
                    }
                    case 4: {
                        timePattern = "HH:mm:ss.S";
                        break;
                    }
                    case 3: {
                        timePattern = "HH:mm:ss.SS";
                        break;
                    }
                    case 2: {
                        timePattern = "HH:mm:ss.SSS";
                        break;
                    }
                    default: {
                        timePattern = "";
                        break;
                    }
                }
                // Leading time fields are dropped when the largest unit is small. For largest 5
                // and smallest 3, "HH:mm:ss.SS" loses "HH:" and then "mm:" and becomes "ss.SS";
                // below 5 the seconds field becomes unpadded "s.".
                if (largest < 7) {
                    timePattern = timePattern.replace("HH:","");
                    if (largest < 6) {
                        timePattern = timePattern.replace("mm:","");
                        if (largest < 5) {
                            timePattern = timePattern.replace("ss.","s.");
                        }
                    }
                }
                cachedDateFormat = new DateFormat(format,pattern,timePattern);
            }
            return cachedDateFormat;
        }
        return (cachedDateFormat = format);
    }
    
    /**
     * Row n from the top: the baseline is 10 px plus the ascent plus n line heights.
     */
    private void drawInfoLine(final int n, final String string)
    {
        drawText(string,10.0f + labelFontMetrics.getAscent() + n * labelFontMetrics.getHeight());
    }
    
    /**
     * Row n from the bottom: the baseline is 10 px plus the descent above the bottom edge, moved
     * up n line heights.
     */
    private void drawInfoLineFromBottom(final int n, final String string)
    {
        drawText(string,(viewConfig.height - 10.0f) - labelFontMetrics.getDescent() - n * labelFontMetrics.getHeight());
    }
    
    /**
     * Converts top-left pixel coordinates to the centred Graphics2D coordinates by subtracting
     * half the image size; x is fixed 10 px from the left edge.
     */
    private void drawText(final String s, final float n)
    {
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.setFont(labelFont);
        shapeRenderer.drawText(10.0f - 0.5f * viewConfig.width,n - 0.5f * viewConfig.height,s);
    }
    
    /**
     * Draws debug overlays for one body in its own rotating frame. It returns early when the
     * body's centre is more than one radius behind the viewer, or when its apparent disc is tiny.
     */
    private void drawBodyOverlays(Trajectory trajectory)
    {
        Color surfaceGridColor = Color.YELLOW;
        Orbit orbit = trajectory.rotationModel;
        if (orbit == null) {
            // A trajectory without a rotation model gets a spherical ephemeris of its own radius
            // with a fixed rotation, so the overlays can still be drawn.
            orbit = new Orbit(new Ephemeris(trajectory.getRadius()),new Clock(),new Rotation(0.0,0.00017453292519943296),0.0);
        }
        final Ephemeris ephemeris = orbit.ephemeris;
        final double boundingRadius = ephemeris.getBoundingRadius();
        final double boundingRadiusSquared = boundingRadius * boundingRadius;
        final double time = scene.bodies.currentTime;
        final Line line = viewConfig.transform;
        final Position focus = this.computePosition(trajectory,this.pointA);
        final double frameDistance = focus.getZ();
        if (frameDistance < -ephemeris.radius) {
            return;
        }
        final double scale = viewConfig.magnification;
        // squared distance up to which surface points face the viewer
        final double visibleLimit = focus.lengthSquared() - boundingRadiusSquared;
        // Squared apparent radius in pixels. With magnification 1000, bounding radius 1 and
        // distance 1000 it is 1e6/(1e6 - 1), about 1, so the body is skipped as under about 3.2
        // px. Inside the sphere visibleLimit is negative, the value is negative, and drawing goes
        // on.
        final double apparentRadiusSquared = scale * scale * boundingRadiusSquared / visibleLimit;
        if (0.0 < apparentRadiusSquared && apparentRadiusSquared < 10.0) {
            return;
        }
        // pointA is refilled with the untransformed position, because the body frame is built in
        // world space rather than view space.
        if (viewConfig.projected) {
            Projection.project(viewConfig.projectionOrigin,viewConfig.projectionRadius,trajectory,pointA);
        }
        else {
            pointA.set(trajectory.getPosition());
        }
        final Coordinates bodyPosition = new Coordinates(pointA.x,pointA.y,pointA.z);
        final Point orientation = orbit.getOrientation(time,new Point());
        final Line bodyFrame = new Line(orientation,bodyPosition);
        final Line inverseView = new Line(line).invert();
        final Line inverseBodyFrame = new Line(bodyFrame).invert();
        // The viewer sits at the origin of view space; mapping that origin back through the
        // inverse view and inverse body frames gives the eye in body coordinates, and an eye
        // inside the ephemeris dims the surface grid.
        final Vector eye = new Vector();
        eye.transform(inverseView);
        eye.transform(inverseBodyFrame);
        if (ephemeris.contains(eye)) {
            surfaceGridColor = Color.LIGHT_GRAY;
        }
        // Both blocks under this flag run in order: the first draws the pole frame axes, the
        // second the equatorial grid about the pole plus six info rows counted up from the bottom.
        if (showDirectionAxes) {
            graphics.setStroke(SkyChartRenderer.thinStroke);
            graphics.setColor(Color.RED);
            graphics.setFont(Theme.getCoordinateAxisStyle().font.deriveFont(18.0f));
            final Point pole = orbit.getPole(time,scratchPoint);
            circleRenderer.drawFrameAxes(new Line(pole,bodyPosition));
        }
        if (showDirectionAxes) {
            graphics.setStroke(SkyChartRenderer.thinStroke);
            graphics.setColor(Color.RED);
            graphics.setFont(Theme.getEquatorialGridStyle().font);
            final Point pole = orbit.getPole(time,scratchPoint);
            gridLabelsA.setUnits(AngleUnit.DEGREES,AngleUnit.HOURS);
            gridLabelsA.labelMode = this.viewConfig.gridLabelMode;
            gridLabelsA.drawGrid(pole);
            drawInfoLineFromBottom(5,Messages.format("Resources/Bundles/Control/Control","Background+EquatorialGrid+Text") + ": J" + NumberFormats.epoch.format(time,10));
            drawInfoLineFromBottom(4,"Pole right ascension = " + defaultAngleFormat.format(orbit.getPoleRightAscension(time)));
            drawInfoLineFromBottom(3,"Pole declination = " + degreeAngleFormat.format(orbit.getPoleDeclination(time)));
            drawInfoLineFromBottom(2,orbit.reference.getName() + " axial tilt = " + degreeAngleFormat.format(orbit.getAxialTilt(time)));
            // Orbital tilt is the angle between the orbit-plane normal and unit Z; axial tilt is
            // the angle between that normal and unit Z rotated by the pole. Both are shown only
            // when the body is found.
            final Body bodyEntry = scene.bodies.findBody(trajectory.id);
            if (bodyEntry != null) {
                final Accumulator anchor = bodyEntry.orbitState.orbit.getPlane().getNormal(bodyEntry.orbitState.anomaly);
                final Accumulator axis = new Accumulator(ReferenceFrame.UNIT_Z);
                final double orbitalTilt = anchor.angleTo(axis);
                drawInfoLineFromBottom(1,"Orbital tilt = " + degreeAngleFormat.format(orbitalTilt));
                axis.rotate(pole);
                drawInfoLineFromBottom(0,"Axial tilt = " + degreeAngleFormat.format(anchor.angleTo(axis)));
            }
        }
        if (showCircles) {
            graphics.setStroke(SkyChartRenderer.thinStroke);
            graphics.setColor(Color.PINK);
            graphics.setFont(Theme.getCoordinateAxisStyle().font.deriveFont(18.0f));
            circleRenderer.drawFrameAxes(bodyFrame);
        }
        if (showGridLines) {
            graphics.setStroke(SkyChartRenderer.thickStroke);
            graphics.setColor(surfaceGridColor);
            graphics.setFont(Theme.getEquatorialGridStyle().font);
            gridLabelsC.ephemeris = ephemeris;
            gridLabelsC.drawSurfaceGrid(bodyFrame);
            final State orbitState = scene.bodies.findBody(trajectory.id).orbitState;
            final double axialTilt = orbitState.orbit.getPlane().getNormal(orbitState.anomaly).angleTo(orbit.getPoleVector(time,new Accumulator()));
            // The polar circle is 90 degrees minus the axial tilt, and the tropic is the tilt
            // itself, or tilt minus pi once the polar circle goes negative. Tilt 23.44 degrees
            // gives tropics at plus and minus 23.44 and polar circles at plus and minus 66.56;
            // tilt 100 gives a polar circle at -10 and a tropic at -80.
            final double polarCircle = (Math.PI / 2) - axialTilt;
            final double northTropic = (polarCircle >= 0.0) ? axialTilt : axialTilt - Math.PI;
            final double southPolarCircle = -polarCircle;
            final double southTropic = -northTropic;
            final String northTropicLabel = Messages.format("Resources/Bundles/Label/Label",trajectory.isEarth() ? "TropicOfCancer" : "NorthernTropic");
            final String southTropicLabel = Messages.format("Resources/Bundles/Label/Label",trajectory.isEarth() ? "TropicOfCapricorn" : "SouthernTropic");
            final String meridianLabel = Messages.format("Resources/Bundles/Label/Label",trajectory.isEarth() ? "GreenwichMeridian" : "PrimeMeridian");
            graphics.setStroke(SkyChartRenderer.gridStroke);
            gridLabelsD.ephemeris = ephemeris;
            gridLabelsD.drawSurfaceCircle(0.0,Messages.format("Resources/Bundles/Label/Label","Equator"),bodyFrame);
            // For trajectory id 10 only the equator and the meridian are drawn.
            if (trajectory.id != 10) {
                gridLabelsD.drawSurfaceCircle(northTropic,northTropicLabel,bodyFrame);
                gridLabelsD.drawSurfaceCircle(southTropic,southTropicLabel,bodyFrame);
                gridLabelsD.drawSurfaceCircle(polarCircle,Messages.format("Resources/Bundles/Label/Label","ArcticCircle"),bodyFrame);
                gridLabelsD.drawSurfaceCircle(southPolarCircle,Messages.format("Resources/Bundles/Label/Label","AntarcticCircle"),bodyFrame);
            }
            gridLabelsD.drawMeridian(meridianLabel,bodyFrame);
        }
        // Dots every 10 degrees, 19 latitudes by 36 longitudes. The zero meridian and the equator
        // are red, the north white and the south yellow, and only points nearer than visibleLimit,
        // on the near side, are drawn.
        if (showGridLines) {
            graphics.setStroke(SkyChartRenderer.thinStroke);
            final Location surfacePoint = new Location();
            for (int latitudeDeg = -90; latitudeDeg <= 90; latitudeDeg += 10) {
                surfacePoint.setLatitude(Math.toRadians(latitudeDeg));
                for (int longitudeDeg = -170; longitudeDeg <= 180; longitudeDeg += 10) {
                    surfacePoint.setLongitude(Math.toRadians(longitudeDeg));
                    final Color gridColor = (longitudeDeg != 0) ? ((latitudeDeg > 0) ? Color.WHITE : ((latitudeDeg < 0) ? Color.YELLOW : Color.RED)) : Color.RED;
                    orbit.getSurfacePoint(surfacePoint,time,pointA);
                    pointA.translate(bodyPosition);
                    pointA.transform(line);
                    if (pointA.lengthSquared() < visibleLimit) {
                        final double startScale = scale / pointA.z;
                        final float screenStartX = (float) (startScale * pointA.x);
                        final float screenStartY = (float) (startScale * pointA.y);
                        shapeRenderer.setColor(gridColor);
                        shapeRenderer.drawPoint(screenStartX,screenStartY);
                    }
                }
            }
        }
        // Names every theme location on this body that is on the near side and in front of the
        // viewer.
        if (showLabels) {
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.setFont(Theme.getEquatorialGridStyle().font.deriveFont(10.0f));
            shapeRenderer.setBold(true);
            for (final Location location : Theme.getLocationList()) {
                if (location.bodyId == trajectory.id) {
                    orbit.getSurfacePoint(location,time,pointA);
                    pointA.translate(bodyPosition);
                    pointA.transform(line);
                    if (pointA.lengthSquared() < visibleLimit && pointA.z > 0.0) {
                        final double markerScale = scale / pointA.z;
                        final float markerScreenX = (float) (markerScale * pointA.x);
                        final float markerScreenY = (float) (markerScale * pointA.y);
                        shapeRenderer.drawCircle(markerScreenX,markerScreenY,2.0f);
                        shapeRenderer.drawText(markerScreenX + 6.0f,markerScreenY + 4.0f,location.name);
                    }
                }
            }
            shapeRenderer.setBold(false);
        }
        // The remaining steps are only for the body that holds the home location.
        final Location homeLocation = Theme.getHomeLocation();
        if (homeLocation.bodyId != trajectory.id) {
            return;
        }
        orbit.getSurfacePoint(homeLocation,time,pointA);
        pointA.translate(bodyPosition);
        final Vector surfacePos2 = new Vector();
        surfacePos2.set(pointA);
        // surfacePos2 is the home point moved 4800 units along the local surface normal, giving
        // the far end of the normal line.
        surfacePos2.addScaled(orbit.getSurfaceNormal(homeLocation,time,vectorB),4800.0);
        if (showTerminators) {
            graphics.setStroke(SkyChartRenderer.thinStroke);
            graphics.setColor(Color.ORANGE);
            graphics.setFont(Theme.getCoordinateAxisStyle().font);
            // The local frame at the home point is written into scratchPoint and paired with the
            // home position to draw its axes.
            orbit.getLocalFrame(homeLocation,time,scratchPoint);
            final Line terminatorLine = new Line(scratchPoint,new Coordinates(pointA.x,pointA.y,pointA.z));
            circleRenderer.drawFrameAxes(terminatorLine);
        }
        // The terminator flag also marks the home point with a ring and its name, and draws the
        // normal line.
        if (showTerminators) {
            // pointA and surfacePos2 are moved into view space only now, after their world-space
            // values were used to build the terminator frame.
            pointA.transform(line);
            surfacePos2.transform(line);
            if (pointA.lengthSquared() < visibleLimit) {
                final double focusScale = scale / pointA.z;
                final float focusScreenX = (float) (focusScale * pointA.x);
                final float focusScreenY = (float) (focusScale * pointA.y);
                final double terminatorScale = scale / surfacePos2.z;
                final float terminatorScreenX = (float) (terminatorScale * surfacePos2.x);
                final float terminatorScreenY = (float) (terminatorScale * surfacePos2.y);
                shapeRenderer.setColor(Color.ORANGE);
                shapeRenderer.setBold(true);
                shapeRenderer.drawCircle(focusScreenX,focusScreenY,4.0f);
                shapeRenderer.drawText(focusScreenX + 6.0f,focusScreenY + 4.0f,homeLocation.name);
                shapeRenderer.drawLine(focusScreenX,focusScreenY,terminatorScreenX,terminatorScreenY);
                shapeRenderer.setBold(false);
            }
        }
    }
    
    /**
     * The label font and its metrics are created once per class from the default AWT toolkit and
     * used for debug text and the magnitude scale.
     */
    private static final Font labelFont;
    private static final FontMetrics labelFontMetrics;
    private static final Stroke gridStroke;
    
    static {
        labelFont = new Font("SansSerif",Font.PLAIN,10);
        labelFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(labelFont);
        // Dashed stroke, 6 px on and 6 px off, used for the named surface circles.
        gridStroke = new BasicStroke(1.0f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_MITER,10.0f,new float[] { 6.0f,6.0f },0.0f);
    }
    /**
     * Overlay switches, all off by default and set from outside the class; render calls
     * drawBodyOverlays only when at least one is on.
     */
    boolean showDirectionAxes = false;
    boolean showCircles = false;
    boolean showGridLines = false;
    boolean showLabels = false;
    boolean showTerminators = false;
}
