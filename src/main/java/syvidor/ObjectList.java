package syvidor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The objects to draw for a view: every body of the scene, with its view-space point (projected
 * in the projected mode), nearest first by view depth, so that a walk from the last entry down
 * draws nearer bodies over farther ones.
 */
public class ObjectList
{
    private final List<ObjectEntry> entries = new ArrayList<>();

    public ObjectList(Scene scene,ViewConfig viewConfig)
    {
        viewConfig.scene = scene;
        for (Body body : scene.bodies.items) {
            final ObjectEntry entry = new ObjectEntry(body);
            if (viewConfig.projected) {
                Projection.project(viewConfig.projectionOrigin,viewConfig.projectionRadius,body,entry.point);
            }
            else {
                entry.point.set(body.getPosition());
            }
            entry.point.transform(viewConfig.transform);
            entries.add(entry);
        }
        entries.sort(Comparator.comparingDouble(entry -> entry.point.z));
    }

    public int size()
    {
        return entries.size();
    }

    public ObjectEntry get(int index)
    {
        return entries.get(index);
    }
}
