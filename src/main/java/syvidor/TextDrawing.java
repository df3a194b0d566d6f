package syvidor;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Centred text and the capture of a finished image to a file.
 */
public class TextDrawing
{
    /** The file a capture is written to, as PNG. */
    public static Object target;

    /**
     * Draws text with its centre at (x, y).
     */
    public static void drawCentered(Graphics2D graphics,float x,float y,String text)
    {
        final FontMetrics metrics = graphics.getFontMetrics();
        graphics.drawString(text,x - 0.5f * metrics.stringWidth(text),y + 0.5f * (metrics.getAscent() - metrics.getDescent()));
    }

    /**
     * Writes the image to the target File as PNG.
     */
    public static void export(Object target,BufferedImage image)
    {
        try {
            ImageIO.write(image,"png",(File) target);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
