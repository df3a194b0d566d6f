package syvidor;

/**
 * The acceleration field: its kind selects it in VectorRenderer.draw.
 */
public class AccelerationVectors
{
    public static final AccelerationVectors instance = new AccelerationVectors();
    public VectorKind kind = new VectorKind();
}
