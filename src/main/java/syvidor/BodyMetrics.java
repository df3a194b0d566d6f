package syvidor;

/**
 * The brightness of the entry a metrics renderer currently points at: the opacity of the marks
 * drawn for it, and the drawing of the body itself.
 */
public interface BodyMetrics
{
    /**
     * 255 when the entry is at most fadeStart magnitudes fainter than the faintest visible light,
     * 0 (too faint) from fadeEnd magnitudes on, linear in between.
     */
    int getAlpha(float fadeStart,float fadeEnd);

    /**
     * Draws the body of the entry.
     */
    void finish();
}
