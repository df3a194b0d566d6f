package syvidor;

import java.awt.Color;
import java.awt.Font;

/**
 * Draws primitives at once in centre-relative pixel coordinates: points, lines, circles and text.
 */
public interface ShapeRenderer
{
    void setColor(Color color);

    void setFont(Font font);

    /**
     * Thick (2 px) drawing on or off.
     */
    void setBold(boolean bold);

    void drawPoint(float x,float y);

    void drawLine(float x1,float y1,float x2,float y2);

    void drawSegment(int x1,int y1,int x2,int y2);

    void drawCircle(float x,float y,float radius);

    void fillCircle(int x,int y,int radius);

    /**
     * Text with its baseline starting at (x, y).
     */
    void drawText(float x,float y,String text);

    void drawString(int x,int y,String text);
}
