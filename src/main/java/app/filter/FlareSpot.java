package app.filter;

/**
 * A single discrete sprite kernel of the lens-flare pass.
 */
class FlareSpot {
    final LensFlareFilter owner;

    /** Renderer mode (1=spot, 2=soft disc, 3=shadow, 4=edge ring). */
    int kind;

    /** Sprite centre. */
    int centerX, centerY;

    /** Kernel radius in source pixels. */
    double radius;

    /** Modulation colour. */
    TintLayer tint;

    /**
     * Each sprite starts with its own zeroed TintLayer, so editing one sprite's tint does not
     * touch another's.
     */
    FlareSpot(LensFlareFilter owner) {
        this.owner = owner;
        tint = new TintLayer(owner);
    }

}
