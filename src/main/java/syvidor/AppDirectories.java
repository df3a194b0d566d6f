package syvidor;

import java.io.File;

/**
 * Locates the application's install directory.
 */
public class AppDirectories
{
    /**
     * The directory named by the system property "syvidor.home", or else the working directory.
     */
    public static File getApplicationDirectory()
    {
        return new File(System.getProperty("syvidor.home",System.getProperty("user.dir")));
    }
}
