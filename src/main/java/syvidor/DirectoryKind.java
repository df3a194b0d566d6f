package syvidor;

public enum DirectoryKind
{
    SAMPLE_SIMULATION, HELP

}
