package syvidor;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Strings shown to the user, read from the resource bundles under Resources/Bundles.
 */
public class Messages
{
    private static final String labelBundle = "Resources/Bundles/Label/Label";

    /**
     * The string for key in the Label bundle.
     */
    public static String get(String key)
    {
        return format(labelBundle,key);
    }

    /**
     * The same as format.
     */
    public static String getString(String bundle,String key,Object... arguments)
    {
        return format(bundle,key,arguments);
    }

    /**
     * The string for key in the named bundle, formatted with the arguments by MessageFormat.
     */
    public static String format(String bundle,String key,Object... arguments)
    {
        return MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key),arguments);
    }
}
