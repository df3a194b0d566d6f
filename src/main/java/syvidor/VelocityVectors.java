package syvidor;

/**
 * The velocity field: its kind selects it in VectorRenderer.draw.
 */
public class VelocityVectors
{
    public static final VelocityVectors instance = new VelocityVectors();
    public VectorKind kind = new VectorKind();
}
