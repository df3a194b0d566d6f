package syvidor;

public class VelocityVectors
{
    public static final VelocityVectors instance = null;
    public VectorKind kind;
}
