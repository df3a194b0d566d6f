package syvidor;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the constellations' names, figure lines and boundaries, read from the resource
 * constellations.txt (equatorial J2000 coordinates; its header gives the format).
 */
public class StarLabelRenderer
{
    private static List<Item> items;
    private final ViewConfig viewConfig;
    private final Graphics2D graphics;
    private final GridLabels.Pen pen;
    private final Accumulator direction = new Accumulator();

    public StarLabelRenderer(ViewConfig viewConfig,Graphics2D graphics)
    {
        this.viewConfig = viewConfig;
        this.graphics = graphics;
        pen = new GridLabels.Pen(viewConfig);
    }

    /** A line of the file: its tag, the name for C, and RA (hours) / Dec (degrees) pairs. */
    private record Item(String tag,String name,double[] values)
    {
    }

    private static synchronized List<Item> items()
    {
        if (items == null) {
            items = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(StarLabelRenderer.class.getResourceAsStream("/constellations.txt"),StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null;) {
                    if (!line.startsWith("#") && !line.isBlank()) {
                        final String[] words = line.trim().split("\\s+");
                        final int first = words[0].equals("C") ? 2 : 1;
                        final double[] values = new double[words.length - first];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = Double.parseDouble(words[first + i]);
                        }
                        items.add(new Item(words[0],words[1].replace('_',' '),values));
                    }
                }
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return items;
    }

    /**
     * Sets direction to the view direction of a point.
     */
    private Accumulator point(double ra,double dec)
    {
        LabelConstants.equatorial.toWorld(Math.toRadians(dec),Math.toRadians(15.0 * ra),direction);
        direction.transform(viewConfig.transform);
        return direction;
    }

    public void drawNames()
    {
        final FontMetrics metrics = graphics.getFontMetrics();
        for (Item item : items()) {
            final Accumulator d = item.tag.equals("C") ? point(item.values[0],item.values[1]) : null;
            if (d != null && pen.project(d.x,d.y,d.z)) {
                graphics.drawString(item.name,(float) (pen.x - 0.5 * metrics.stringWidth(item.name)),(float) pen.y);
            }
        }
    }

    public void drawLines()
    {
        draw("L",1);
    }

    /**
     * The boundaries are fixed to the stars, which the J2000 world frame holds still, so they are
     * the same at every time; their edges follow constant RA or Dec.
     */
    public void drawBoundaries(double time)
    {
        draw("B",16);
    }

    /**
     * Draws the records of the tag as lines, closed for boundaries, each edge in steps of equal
     * RA and Dec.
     */
    private void draw(String tag,int steps)
    {
        final boolean closed = tag.equals("B");
        for (Item item : items()) {
            if (!item.tag.equals(tag)) {
                continue;
            }
            final double[] v = item.values;
            final int count = v.length / 2;
            pen.start(null);
            for (int i = 0; i < (closed ? count : count - 1); i++) {
                final int j = (i + 1) % count;
                for (int s = 0; s <= steps; s++) {
                    final double f = (double) s / steps;
                    final Accumulator d = point(v[2 * i] + f * (v[2 * j] - v[2 * i]),v[2 * i + 1] + f * (v[2 * j + 1] - v[2 * i + 1]));
                    pen.to(d.x,d.y,d.z);
                }
            }
            graphics.draw(pen.path);
        }
    }
}
