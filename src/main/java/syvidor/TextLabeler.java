package syvidor;

public class TextLabeler
{
    public TextLabeler(Scene scene, ViewConfig viewConfig, LabelFormatter labelFormatter)
    {
    }
    public void place(ArcRenderer arcRenderer, Trajectory trajectory)
    {
    }
}
