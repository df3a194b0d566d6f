package syvidor;

public interface PixelBuffer
{
    void setPixel(int x, int y, int rgb);
    void restore(int[] pixels);
    void restoreGray(int[] pixels);
    void commit();
}
