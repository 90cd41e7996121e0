package app.filter;

/**
 * Per-channel factors a lens-flare kernel uses to brighten the pixels it covers.
 */
class TintLayer {
    final LensFlareFilter owner;

    /** Modulation colour - the kernel tints sampled pixels toward this hue. */
    double red, green, blue;

    /**
     * All three factors start at 0, so an unset layer leaves pixels unchanged.
     */
    TintLayer(LensFlareFilter owner) {
        this.owner = owner;
    }

}
