package syvidor;

import java.io.File;

public class AppDirectories
{
    public static File getApplicationDirectory()
    {
        return null;
    }
}
