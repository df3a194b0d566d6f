package syvidor;

import java.awt.Color;
import java.awt.Font;
import java.util.prefs.Preferences;

/**
 * The colour and font of one visual style, stored under a preferences node.
 */
public class StyleSetting
{
    public Color color;
    public Font font;

    public StyleSetting(Color color,Font font)
    {
        this.color = color;
        this.font = font;
    }

    /**
     * Reads the style stored under node; each value not stored there comes from defaults.
     */
    public StyleSetting(Preferences node,StyleSetting defaults)
    {
        color = new Color(node.getInt("Color",defaults.color.getRGB()),true);
        font = new Font(node.get("Font Name",defaults.font.getName()),node.getInt("Font Style",defaults.font.getStyle()),node.getInt("Font Size",defaults.font.getSize()));
    }

    public void save(Preferences node)
    {
        node.putInt("Color",color.getRGB());
        node.put("Font Name",font.getName());
        node.putInt("Font Style",font.getStyle());
        node.putInt("Font Size",font.getSize());
    }

    public Color getColor()
    {
        return getColor(255);
    }

    public Color getColor(int alpha)
    {
        return new Color(color.getRed(),color.getGreen(),color.getBlue(),alpha);
    }

    public Font getFont()
    {
        return font;
    }
}
