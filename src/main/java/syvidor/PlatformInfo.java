package syvidor;

/**
 * The operating system the program runs on, from the "os.name" system property.
 */
public class PlatformInfo
{
    private static final String osName = System.getProperty("os.name","");
    public static final boolean isMac = osName.startsWith("Mac");
    public static final boolean isWindows = osName.startsWith("Windows");
}
