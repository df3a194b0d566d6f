package syvidor;

public class Messages
{
    public static String get(String key)
    {
        return null;
    }
    public static String getString(String bundle, String key, Object... arguments)
    {
        return null;
    }
    public static String format(String bundle, String key, Object... arguments)
    {
        return null;
    }
}
