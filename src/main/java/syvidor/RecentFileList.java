package syvidor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * The list of recently used files, stored under a preferences node as a "Count" key and one path
 * per key "0", "1", ...
 */
public class RecentFileList
{
    private final List<File> files = new ArrayList<>();

    public RecentFileList()
    {
    }

    /**
     * Reads the list stored under node, or takes the files of defaults if none is stored.
     */
    public RecentFileList(Preferences node,RecentFileList defaults)
    {
        final int count = node.getInt("Count",-1);
        if (count < 0) {
            files.addAll(defaults.files);
        }
        for (int i = 0; i < count; i++) {
            files.add(new File(node.get(Integer.toString(i),"")));
        }
    }

    public void add(File file)
    {
        files.add(file);
    }

    public List<File> getFiles()
    {
        return files;
    }

    public void save(Preferences node)
    {
        node.putInt("Count",files.size());
        for (int i = 0; i < files.size(); i++) {
            node.put(Integer.toString(i),files.get(i).getPath());
        }
    }
}
