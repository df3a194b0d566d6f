package syvidor;

public class AccelerationVectors
{
    public static final AccelerationVectors instance = null;
    public VectorKind kind;
}
