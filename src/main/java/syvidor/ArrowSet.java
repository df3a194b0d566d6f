package syvidor;

import java.util.ArrayList;
import java.util.List;

/**
 * User arrows, each from a body (by id) or a fixed world point to a body or a fixed point.
 */
public class ArrowSet
{
    private final List<Object[]> arrows = new ArrayList<>();

    /**
     * Adds an arrow; each end is an Integer body id or a Vector in world coordinates.
     */
    public void add(Object start,Object end)
    {
        arrows.add(new Object[] {start,end});
    }

    public int size()
    {
        return arrows.size();
    }

    public boolean startsAtBody(int index)
    {
        return arrows.get(index)[0] instanceof Integer;
    }

    public int getStartBody(int index)
    {
        return (Integer) arrows.get(index)[0];
    }

    public Vector getStartPoint(int index)
    {
        return (Vector) arrows.get(index)[0];
    }

    public boolean endsAtBody(int index)
    {
        return arrows.get(index)[1] instanceof Integer;
    }

    public int getEndBody(int index)
    {
        return (Integer) arrows.get(index)[1];
    }

    public Vector getEndPoint(int index)
    {
        return (Vector) arrows.get(index)[1];
    }
}
