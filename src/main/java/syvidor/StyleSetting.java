package syvidor;

import java.awt.Color;
import java.awt.Font;
import java.util.prefs.Preferences;

public class StyleSetting
{
    public Color color;
    public Font font;
    public StyleSetting(Color color, Font font)
    {
    }
    public StyleSetting(Preferences node, StyleSetting defaults)
    {
    }
    public void save(Preferences node)
    {
    }
    public Color getColor()
    {
        return null;
    }
    public Color getColor(int alpha)
    {
        return null;
    }
    public Font getFont()
    {
        return null;
    }
}
