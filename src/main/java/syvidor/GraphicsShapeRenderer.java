/*
 * Every call forwards straight to the wrapped Graphics2D, so its colour, font and stroke state
 * carry over between calls. setBold keeps two linked settings: the shared stroke width used by the
 * outline methods, and the flag that drawPoint reads for its square size.
 */
package syvidor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A ShapeRenderer that draws through a Graphics2D, so its transform and rendering hints (such as
 * antialiasing) apply.
 */
public class GraphicsShapeRenderer implements ShapeRenderer
{
    private static final Stroke thinStroke = new BasicStroke(1f);
    private static final Stroke boldStroke = new BasicStroke(2f);
    private final Graphics2D graphics;
    private boolean bold;

    public GraphicsShapeRenderer(Graphics2D graphics)
    {
        this.graphics = graphics;
    }

    public void setColor(Color color)
    {
        graphics.setColor(color);
    }

    public void setFont(Font font)
    {
        graphics.setFont(font);
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
        // The Graphics2D keeps this stroke, so it applies to every later drawLine, drawSegment and
        // drawCircle until setBold is called again.
        graphics.setStroke(bold ? boldStroke : thinStroke);
    }

    /**
     * A 1 px square centred on the point, 2 px when bold.
     */
    public void drawPoint(float x,float y)
    {
        final float size = bold ? 2f : 1f;
        // For example, a bold point at (10, 10) fills the square from 9 to 11 on both axes.
        graphics.fill(new Rectangle2D.Float(x - 0.5f * size,y - 0.5f * size,size,size));
    }

    public void drawLine(float x1,float y1,float x2,float y2)
    {
        graphics.draw(new Line2D.Float(x1,y1,x2,y2));
    }

    public void drawSegment(int x1,int y1,int x2,int y2)
    {
        graphics.drawLine(x1,y1,x2,y2);
    }

    public void drawCircle(float x,float y,float radius)
    {
        // The ellipse's bounding box is the square centred on (x, y) with side 2 * radius, so the
        // result is a circle.
        graphics.draw(new Ellipse2D.Float(x - radius,y - radius,2f * radius,2f * radius));
    }

    public void fillCircle(int x,int y,int radius)
    {
        graphics.fillOval(x - radius,y - radius,2 * radius,2 * radius);
    }

    public void drawText(float x,float y,String text)
    {
        // y is the text baseline, so the glyphs rise above it.
        graphics.drawString(text,x,y);
    }

    public void drawString(int x,int y,String text)
    {
        graphics.drawString(text,x,y);
    }
}
