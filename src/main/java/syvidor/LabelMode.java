package syvidor;

/**
 * A label mode code: 0 numbers and text, 1 numbers only, 2 text only, other values neither.
 */
public class LabelMode
{
    private final byte value;

    public LabelMode(int value)
    {
        this.value = (byte) value;
    }

    public byte getValue()
    {
        return value;
    }
}
