package syvidor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TextDrawing
{
    public static Object target;
    public static void drawCentered(Graphics2D graphics, float x, float y, String text)
    {
    }
    public static void export(Object target, BufferedImage image)
    {
    }
}
