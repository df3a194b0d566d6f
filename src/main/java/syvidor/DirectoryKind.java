package syvidor;

/**
 * Kinds of remembered directories; the constant's name is the preference key.
 */
public enum DirectoryKind
{
    SAMPLE_SIMULATION,
    HELP
}
