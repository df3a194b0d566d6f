package syvidor;

import java.io.File;
import java.util.prefs.Preferences;

public class RecentFileList
{
    public RecentFileList()
    {
    }
    public RecentFileList(Preferences node, RecentFileList defaults)
    {
    }
    public void add(File file)
    {
    }
    public void save(Preferences node)
    {
    }
}
