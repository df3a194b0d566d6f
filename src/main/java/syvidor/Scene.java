package syvidor;

/**
 * The simulated scene: its bodies and time, whether a focus object is set, whether time labels
 * show calendar dates, and the playback clock.
 */
public class Scene
{
    public BodyList bodies = new BodyList();
    public boolean focus;
    public boolean calendarTime;
    public Clock playback = new Clock();

    public boolean hasFocus()
    {
        return focus;
    }

    public boolean isCalendarTime()
    {
        return calendarTime;
    }

    public Clock getPlayback()
    {
        return playback;
    }
}
