package syvidor;

public class LabelFormatter
{
    public LabelFormatter(Scene scene, SimulationContext observer, ViewConfig viewConfig, ObjectList objectList)
    {
    }
    public String formatAngle(float x1, float y1, float x2, float y2)
    {
        return null;
    }
}
