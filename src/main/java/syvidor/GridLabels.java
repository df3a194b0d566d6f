package syvidor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Draws and labels the latitude/longitude grid, circles and poles of a frame on the sky, the
 * ground below a horizon, and grids and circles on a body's surface, with the current graphics
 * stroke, colour and font.
 */
public class GridLabels
{
    public static final LabelPlacement INNER_PLACEMENT = LabelPlacement.INSIDE;
    public static final LabelPlacement OUTER_PLACEMENT = LabelPlacement.OUTSIDE;
    /** Grid steps in arcseconds, and for hours in seconds of time. */
    private static final int[] DEGREE_STEPS = {1,2,5,10,15,30,60,120,300,600,900,1800,3600,7200,18000,36000,54000,108000};
    private static final int[] HOUR_STEPS = {1,2,5,10,15,30,60,120,300,600,900,1800,3600,7200,10800,21600};
    private static final double ARCSECOND = Math.PI / 648000.0;
    private static final double HALF_PI = 0.5 * Math.PI;
    private static final double TWO_PI = 2.0 * Math.PI;
    public double labelScale = 1.0;
    public double tickScale = 1.0;
    public int minSpacing;
    public int maxSpacing;
    public int maxLabels;
    public LabelPlacement latitudePlacement;
    public LabelPlacement longitudePlacement;
    public LabelOrientation latitudeOrientation;
    public LabelOrientation longitudeOrientation;
    public LabelMode labelMode;
    public Ephemeris ephemeris;
    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final Pen pen;
    private double opacity = 1.0;
    private boolean labeled = true;
    private AngleUnit longitudeUnit = AngleUnit.DEGREES;
    private AngleFormat latitudeFormat = new AngleFormat(AngleUnit.DEGREES,(byte) 0);
    private AngleFormat longitudeFormat = latitudeFormat;
    /** The frame drawn: a view point is origin + radius * rotation * unit vector; radius 0 is the sky. */
    private double[] rotation;
    private final Vector origin = new Vector();
    private double radius;
    private int labels;
    private Color savedColor;
    private Font savedFont;

    public GridLabels(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
        pen = new Pen(viewConfig);
    }

    public void setOpacity(double opacity)
    {
        this.opacity = opacity;
    }

    public void setUnits(AngleUnit latitudeUnit,AngleUnit longitudeUnit)
    {
        setLatitudeUnit(latitudeUnit);
        setLongitudeUnit(longitudeUnit);
    }

    public void setLatitudeUnit(AngleUnit unit)
    {
        latitudeFormat = new AngleFormat(unit,(byte) 0);
    }

    public void setLongitudeUnit(AngleUnit unit)
    {
        longitudeUnit = unit;
        longitudeFormat = new AngleFormat(unit,(byte) 0);
    }

    public void setLabeled(boolean labeled)
    {
        this.labeled = labeled;
    }

    /**
     * Fills the sky below the horizon frame's equator. Its great circle is a straight line on
     * screen, so the ground is the part of the image on the nadir side of that line.
     */
    public void fillBelow(Point horizon)
    {
        // zenith n in view coordinates: a screen point (x, y) is below when n . (x, y, magnification) < 0
        final double[] n = Label.multiply(viewConfig.transform.r,horizon.m);
        final int[] x = {-viewConfig.width,viewConfig.width,viewConfig.width,-viewConfig.width};
        final int[] y = {-viewConfig.height,-viewConfig.height,viewConfig.height,viewConfig.height};
        final Polygon ground = new Polygon();
        for (int i = 0; i < 4; i++) {
            final int j = (i + 1) % 4;
            final double a = n[2] * x[i] + n[5] * y[i] + n[8] * viewConfig.getMagnification();
            final double b = n[2] * x[j] + n[5] * y[j] + n[8] * viewConfig.getMagnification();
            if (a < 0.0) {
                ground.addPoint(x[i],y[i]);
            }
            if ((a < 0.0) != (b < 0.0)) {
                ground.addPoint((int) Math.round(x[i] + a / (a - b) * (x[j] - x[i])),(int) Math.round(y[i] + a / (a - b) * (y[j] - y[i])));
            }
        }
        graphics.fill(ground);
    }

    /**
     * Draws the lines of the frame that cross the view, spaced between minSpacing and maxSpacing
     * pixels, labelled with their latitude or longitude when labelling is on.
     */
    public void drawGrid(Label frame)
    {
        begin(frame.m,null);
        final double magnification = viewConfig.getMagnification();
        // The view axis in frame coordinates is the rotation's third row.
        final double[] r = rotation;
        final double latitude = Math.asin(Math.max(-1.0,Math.min(1.0,r[8])));
        final double longitude = Math.atan2(r[7],r[6]);
        final double reach = Math.atan(0.5 * Math.hypot(viewConfig.width,viewConfig.height) / magnification);
        double west = 0.0;
        double east = TWO_PI;
        if (Math.abs(latitude) + reach < HALF_PI) {
            final double half = Math.asin(Math.min(1.0,Math.sin(reach) / Math.cos(latitude)));
            west = longitude - half;
            east = longitude + half;
        }
        grid(magnification,Math.max(-HALF_PI,latitude - reach),Math.min(HALF_PI,latitude + reach),west,east,0);
        end();
    }

    /**
     * Draws the ecliptic circle at the latitude, or the pole at ±π/2, with its name.
     */
    public void drawCircle(double latitude,String text)
    {
        drawFrameCircle(latitude,text,Label.ecliptic);
    }

    public void drawFrameCircle(double latitude,String text,Label frame)
    {
        begin(frame.m,null);
        final String name = shows(2) ? text : null;
        if (Math.abs(latitude) < HALF_PI - 1e-9) {
            trace(true,latitude,0.0,TWO_PI,360,name,latitudePlacement,latitudeOrientation);
        }
        else if (pen.project(Math.signum(latitude) * rotation[2],Math.signum(latitude) * rotation[5],Math.signum(latitude) * rotation[8])) {
            final double x = pen.x;
            final double y = pen.y;
            final double tick = 4.0 * tickScale;
            graphics.draw(new Line2D.Double(x - tick,y,x + tick,y));
            graphics.draw(new Line2D.Double(x,y - tick,x,y + tick));
            if (name != null) {
                graphics.drawString(name,(float) (x + tick + 2.0),(float) (y - 2.0));
            }
        }
        end();
    }

    /**
     * Draws the latitude and longitude lines on the facing side of the body's sphere.
     */
    public void drawSurfaceGrid(Line bodyFrame)
    {
        begin(bodyFrame.r,bodyFrame);
        final double distance = Math.sqrt(origin.lengthSquared());
        if (distance > radius) {
            grid(viewConfig.getMagnification() * radius / distance,-HALF_PI,HALF_PI,0.0,TWO_PI,12);
        }
        end();
    }

    public void drawSurfaceCircle(double latitude,String text,Line bodyFrame)
    {
        begin(bodyFrame.r,bodyFrame);
        trace(true,latitude,0.0,TWO_PI,180,shows(2) ? text : null,latitudePlacement,latitudeOrientation);
        end();
    }

    public void drawMeridian(String text,Line bodyFrame)
    {
        begin(bodyFrame.r,bodyFrame);
        trace(false,0.0,-HALF_PI,HALF_PI,180,shows(2) ? text : null,longitudePlacement,longitudeOrientation);
        end();
    }

    /**
     * Sets the frame (body is null on the sky) and applies the opacity and the label scale.
     */
    private void begin(double[] frame,Line body)
    {
        final Line view = viewConfig.transform;
        rotation = Label.multiply(view.r,frame);
        origin.x = origin.y = origin.z = 0.0;
        radius = 0.0;
        pen.near = 0.01;
        if (body != null) {
            origin.x = body.tx;
            origin.y = body.ty;
            origin.z = body.tz;
            origin.transform(view);
            radius = ephemeris.radius;
            pen.near = 1e-3 * radius;
        }
        labels = 0;
        savedColor = graphics.getColor();
        savedFont = graphics.getFont();
        graphics.setColor(new Color(savedColor.getRed(),savedColor.getGreen(),savedColor.getBlue(),(int) Math.round(savedColor.getAlpha() * opacity)));
        if (labelScale != 1.0) {
            graphics.setFont(savedFont.deriveFont((float) (savedFont.getSize2D() * labelScale)));
        }
    }

    private void end()
    {
        graphics.setColor(savedColor);
        graphics.setFont(savedFont);
    }

    /**
     * Whether the label mode shows numbers (1) or text (2): mode 0 shows both.
     */
    private boolean shows(int kind)
    {
        final int mode = (labelMode == null) ? 0 : labelMode.getValue();
        return mode == 0 || mode == kind;
    }

    /**
     * The step (radians) among steps * unit whose spacing at the scale (pixels per radian) lies
     * in the spacing range, or else comes nearest to it.
     */
    private double step(int[] steps,double unit,double scale,int first)
    {
        double best = 0.0;
        double error = Double.POSITIVE_INFINITY;
        for (int i = first; i < steps.length; i++) {
            final double spacing = steps[i] * unit * scale;
            final double e = (spacing < minSpacing) ? minSpacing / spacing : ((spacing > maxSpacing) ? spacing / maxSpacing : 1.0);
            if (e < error) {
                error = e;
                best = steps[i] * unit;
            }
        }
        return best;
    }

    private void grid(double scale,double south,double north,double west,double east,int first)
    {
        final double latitudeStep = step(DEGREE_STEPS,ARCSECOND,scale,first);
        final double longitudeStep = (longitudeUnit == AngleUnit.HOURS) ? step(HOUR_STEPS,15.0 * ARCSECOND,scale,first) : step(DEGREE_STEPS,ARCSECOND,scale,first);
        final boolean numbers = labeled && shows(1);
        for (long k = (long) Math.ceil(south / latitudeStep); k * latitudeStep <= north; k++) {
            final double latitude = k * latitudeStep;
            if (Math.abs(latitude) < HALF_PI - 1e-9) {
                trace(true,latitude,west,east,180,numbers ? latitudeFormat.format(latitude) : null,latitudePlacement,latitudeOrientation);
            }
        }
        for (long k = (long) Math.ceil(west / longitudeStep); k * longitudeStep <= east && k * longitudeStep < west + TWO_PI - 1e-9; k++) {
            final double longitude = k * longitudeStep;
            // azimuth runs from north through east, against the horizon frame's longitude
            final double value = (longitudeUnit == AngleUnit.AZIMUTH) ? -longitude : longitude;
            final double wrapped = value - TWO_PI * Math.floor(value / TWO_PI);
            trace(false,longitude,south,north,180,numbers ? longitudeFormat.format(wrapped) : null,longitudePlacement,longitudeOrientation);
        }
    }

    /**
     * Draws the line of constant latitude (parallel) or longitude from a to b in n steps; on a
     * surface only the points facing the viewer. Labels it with text unless text is null.
     */
    private void trace(boolean parallel,double fixed,double a,double b,int n,String text,LabelPlacement placement,LabelOrientation orientation)
    {
        final double[] r = rotation;
        pen.start(placement);
        for (int i = 0; i <= n; i++) {
            // a meridian on a surface is labelled where it crosses the equator
            pen.open = radius == 0.0 || parallel || 2 * i == n;
            final double latitude = parallel ? fixed : a + (b - a) * i / n;
            final double longitude = parallel ? a + (b - a) * i / n : fixed;
            final double c = Math.cos(latitude);
            final double ux = c * Math.cos(longitude);
            final double uy = c * Math.sin(longitude);
            final double uz = Math.sin(latitude);
            final double dx = r[0] * ux + r[1] * uy + r[2] * uz;
            final double dy = r[3] * ux + r[4] * uy + r[5] * uz;
            final double dz = r[6] * ux + r[7] * uy + r[8] * uz;
            final double x = origin.x + radius * dx;
            final double y = origin.y + radius * dy;
            final double z = origin.z + radius * dz;
            if (radius == 0.0) {
                pen.to(dx,dy,dz);
            }
            // a surface point faces the viewer when its outward normal points back to the eye
            else if (dx * x + dy * y + dz * z < 0.0) {
                pen.to(x,y,z);
            }
            else {
                pen.lift();
            }
        }
        graphics.draw(pen.path);
        if (text != null && labels < maxLabels && pen.label(graphics,text,orientation)) {
            labels++;
        }
    }

    /**
     * Projects view points with perspective into a path, cutting lines at the near depth, and
     * keeps the point to label the line at: of the points on the image, the one nearest its centre
     * for INSIDE, else the one farthest from it.
     */
    static final class Pen
    {
        final Path2D.Double path = new Path2D.Double();
        double near = 0.01;
        /** The last projected point, and whether a line reaches it. */
        double x;
        double y;
        boolean down;
        /** Whether the next points may be the label point. */
        boolean open = true;
        private final ViewConfig viewConfig;
        private double px;
        private double py;
        private double pz;
        private boolean started;
        private LabelPlacement placement;
        private double best;
        private double labelX;
        private double labelY;
        private double angle;

        Pen(ViewConfig viewConfig)
        {
            this.viewConfig = viewConfig;
        }

        /**
         * Sets x and y to the screen point of a view point; false when it is not in front.
         */
        boolean project(double vx,double vy,double vz)
        {
            x = viewConfig.magnification * vx / vz;
            y = viewConfig.magnification * vy / vz;
            return vz > near;
        }

        void start(LabelPlacement placement)
        {
            path.reset();
            lift();
            this.placement = placement;
            best = Double.POSITIVE_INFINITY;
        }

        void lift()
        {
            started = false;
            down = false;
        }

        void to(double vx,double vy,double vz)
        {
            final boolean in = vz > near;
            if (started && in != (pz > near)) {
                final double t = (near - pz) / (vz - pz);
                emit(px + t * (vx - px),py + t * (vy - py),near);
                down = in;
            }
            if (in) {
                emit(vx,vy,vz);
            }
            px = vx;
            py = vy;
            pz = vz;
            started = true;
        }

        private void emit(double vx,double vy,double vz)
        {
            final double lastX = x;
            final double lastY = y;
            project(vx,vy,vz);
            if (!down) {
                path.moveTo(x,y);
                down = true;
                return;
            }
            path.lineTo(x,y);
            if (open && Math.abs(x) < 0.5 * viewConfig.width - 20.0 && Math.abs(y) < 0.5 * viewConfig.height - 8.0) {
                final double score = (placement == LabelPlacement.INSIDE) ? x * x + y * y : -x * x - y * y;
                if (score < best) {
                    best = score;
                    labelX = x;
                    labelY = y;
                    angle = Math.atan2(y - lastY,x - lastX);
                }
            }
        }

        /**
         * Draws text at the label point of the line, turned as asked but never upside down;
         * false when no point of the line was on the image.
         */
        boolean label(Graphics2D graphics,String text,LabelOrientation orientation)
        {
            if (best == Double.POSITIVE_INFINITY) {
                return false;
            }
            final double turn = (orientation == LabelOrientation.HORIZONTAL) ? 0.0 : angle + ((orientation == LabelOrientation.PERPENDICULAR) ? HALF_PI : 0.0);
            final AffineTransform saved = graphics.getTransform();
            graphics.translate(labelX,labelY);
            graphics.rotate(Math.IEEEremainder(turn,Math.PI));
            graphics.drawString(text,3.0f,-3.0f);
            graphics.setTransform(saved);
            return true;
        }
    }
}
