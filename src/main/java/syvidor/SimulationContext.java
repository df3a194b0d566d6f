package syvidor;

/**
 * The observer of a scene: the formats it shows quantities in (distances in AU, times in days,
 * dates in universal time with the theme's date pattern).
 */
public class SimulationContext
{
    private final NumberFormat distanceFormat = new NumberFormat("AU",1.495978707e11,0.0);
    private final NumberFormat timeFormat = new NumberFormat("d",86400.0,0.0);
    private final DateFormat dateFormat = new DateFormat(TimeScale.UNIVERSAL_TIME,Theme.getDatePattern(),"HH:mm");

    public SimulationContext()
    {
    }

    public NumberFormat getFormat(QuantityType type)
    {
        switch (type) {
            case T_DISTANCE: {
                return distanceFormat;
            }
            case G_TIME: {
                return timeFormat;
            }
            default: {
                return dateFormat;
            }
        }
    }
}
