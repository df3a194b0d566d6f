package syvidor;

public interface BodyMetrics
{
    int getAlpha(float fadeStart, float fadeEnd);
    void finish();
}
