package syvidor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class GraphicsShapeRenderer implements ShapeRenderer
{
    public GraphicsShapeRenderer(Graphics2D graphics)
    {
    }
    public void setColor(Color color)
    {
    }
    public void setFont(Font font)
    {
    }
    public void setBold(boolean bold)
    {
    }
    public void drawPoint(float x, float y)
    {
    }
    public void drawLine(float x1, float y1, float x2, float y2)
    {
    }
    public void drawSegment(int x1, int y1, int x2, int y2)
    {
    }
    public void drawCircle(float x, float y, float radius)
    {
    }
    public void fillCircle(int x, int y, int radius)
    {
    }
    public void drawText(float x, float y, String text)
    {
    }
    public void drawString(int x, int y, String text)
    {
    }
}
