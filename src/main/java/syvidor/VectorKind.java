package syvidor;

public class VectorKind
{

}
