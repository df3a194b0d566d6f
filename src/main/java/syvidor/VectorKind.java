package syvidor;

/**
 * The tag that selects which field VectorRenderer.draw draws.
 */
public class VectorKind
{
}
