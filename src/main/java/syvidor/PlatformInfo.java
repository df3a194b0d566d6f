package syvidor;

public class PlatformInfo
{
    public static final boolean isMac = false;
    public static final boolean isWindows = false;
}
