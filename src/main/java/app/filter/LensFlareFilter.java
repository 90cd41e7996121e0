/*
 * Brightens a buffer in place with a lens flare around `center`. apply first fills the five radial
 * radii and tints, then calls initFlares to build the sprite table, and only then loops over
 * pixels. The per-pixel helpers read that shared state, so one instance carries per-call setup and
 * concurrent apply calls on it would overwrite each other. For each pixel, the distance to the
 * centre feeds the radial kernels, then every sprite is applied by its kind, each kernel stacking
 * on the value the previous ones left.
 */
package app.filter;

import android.graphics.Color;

/**
 * Renders a synthetic lens-flare pass.
 *
 * For every pixel a family of coloured falloff kernels is evaluated (a halo, a glow,
 * a shadow falloff, a ring falloff, a thin ghost ring, plus a set of discrete flare
 * sprites) and the source sample is brightened toward each kernel's tint.
 */
public class LensFlareFilter implements ImageFilter {
    /** How many discrete sprite kernels we set up in initFlares(). */
    private static final int TOTAL_FLARE_SPRITES = 19;

    /** Euclidean length of (dx, dy), used by every per-pixel test. */
    static double distance(double dx, double dy) {
        // Takes offsets rather than points, so callers pass pixel minus centre; the sign of each
        // offset does not matter.
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    /** Brightens each channel toward 255 by strength times the tint's factor for that channel. */
    static int blendTint(int rgb, double strength, TintLayer tint) {
        // Only the low 24 bits are read, so any alpha is dropped and Color.rgb returns the pixel
        // fully opaque.
        int r = (rgb & 0xff0000) >> 16;
        int g = (rgb & 0xff00) >> 8;
        int b = rgb & 0xff;
        // Each channel gains a share of its headroom to 255; every caller passes strength in 0..1
        // and every tint factor here lies in 0..1, so no channel passes 255. Example: r = 100,
        // strength 0.5, factor 0.9372549 gives 100 + (int)(155 * 0.5 * 0.9372549) = 172.
        r += (int) ((255 - r) * strength * tint.red);
        g += (int) ((255 - g) * strength * tint.green);
        b += (int) ((255 - b) * strength * tint.blue);
        return Color.rgb(r, g, b);
    }

    /**
     * Flare centre in pixels; apply replaces it with the image centre when x + y <= 0, writing
     * into this Point2, which may be the object given to the constructor.
     */
    Point2 center;

    /** Discrete flare sprites, set up in initFlares(). */
    FlareSpot[] flares = new FlareSpot[TOTAL_FLARE_SPRITES];

    /** How many entries in `flares` are valid this run. */
    int flareCount;

    /** Halo (radial brightness around the primary light). */
    double haloRadius;
    /**
     * Each tint object is made once with the filter and refilled on every apply call.
     */
    TintLayer haloTint = new TintLayer(this);

    /** Glow (broader version of the halo). */
    double glowRadius;
    TintLayer glowTint = new TintLayer(this);

    /** Shadow falloff, wider than the glow. */
    double shadowRadius;
    TintLayer shadowTint = new TintLayer(this);

    /** Ring falloff, the widest radial pass. */
    double ringRadius;
    TintLayer ringTint = new TintLayer(this);

    /** Thin 'ghost' ring at this distance from the centre. */
    double ghostRadius;
    TintLayer ghostTint = new TintLayer(this);

    /**
     * Centre (0, 0) lets apply pick the image centre on first use; later calls keep that centre
     * even for a buffer of another size.
     */
    public LensFlareFilter() {
        center = new Point2(0.0f, 0.0f);
    }

    public LensFlareFilter(Point2 center) {
        this.center = center;
    }

    @Override
    public PixelBuffer apply(PixelBuffer buffer) {
        int w = buffer.width(), h = buffer.height();
        int rgb;

        /*
        default center
         */
        if (center.x + center.y <= 0) {
            // Integer halves: a 1001 x 601 buffer gets centre (500, 300).
            center.x = w / 2;
            center.y = h / 2;
        }

        /*
        init members
         */
        haloRadius = w * 0.0375;
        // Every radius scales with width only; for w = 640 the halo, glow, shadow, ring and ghost
        // radii are 24, 50, 115, 215 and 54 pixels.
        glowRadius = w * 0.078125;
        shadowRadius = w * 0.1796875;
        ringRadius = w * 0.3359375;
        ghostRadius = w * 0.084375;

        // A factor scales how far that channel is lifted: the shadow's red 1.0 against green and
        // blue near 0.15 lifts red most, tinting its disc red.
        haloTint.red = 0.9372549019607843;
        haloTint.green = 0.9372549019607843;
        haloTint.blue = 0.9372549019607843;
        glowTint.red = 0.9607843137254902;
        glowTint.green = 0.9607843137254902;
        glowTint.blue = 0.9607843137254902;
        shadowTint.red = 1.0;
        shadowTint.green = 0.14901960784313725;
        shadowTint.blue = 0.16862745098039217;
        ringTint.red = 0.27058823529411763;
        ringTint.green = 0.23137254901960785;
        ringTint.blue = 0.25098039215686274;
        ghostTint.red = 0.3137254901960784;
        ghostTint.green = 0.058823529411764705;
        ghostTint.blue = 0.01568627450980392;

        // Sprite radii are fractions of this, so for w = 640 sprite 0 has radius 17.28 and sprite
        // 11 has 320.
        int lensRadius = w;

        // Must run before the pixel loop, which reads flares and flareCount; the centre is cast to
        // int, dropping any fraction.
        initFlares((int) center.x, (int) center.y, w, buffer.height(), lensRadius);

        /*
        per pixels blend
         */
        for (int i = 0; i < w; i++) {

            for (int j = 0; j < h; j++) {

                // Shared by the five radial kernels; sprites measure from their own centres
                // instead.
                double r = distance(i - center.x, j - center.y);

                rgb = buffer.argb(i, j);

                // Each kernel lifts only the headroom the earlier ones left, so overlaps compound
                // without passing 255.
                rgb = applyHalo(rgb, r);
                rgb = applyGlow(rgb, r);
                rgb = applyShadow(rgb, r);
                rgb = applyRing(rgb, r);
                rgb = applyGhost(rgb, r);

                // sprite kinds, see FlareSpot.kind
                for (int k = 0; k < flareCount; k++) {
                    switch (flares[k].kind) {
                        case 1:
                            rgb = applyFlare(rgb, flares[k], i, j);
                            break;
                        case 2:
                            rgb = applyFlareRing(rgb, flares[k], i, j);
                            break;
                        case 3:
                            rgb = applyFlareShadow(rgb, flares[k], i, j);
                            break;
                        case 4:
                            rgb = applyFlareEdge(rgb, flares[k], i, j);
                            break;
                    }
                }

                // A pixel reached by no kernel keeps its original value including alpha; any
                // touched one comes back opaque from Color.rgb.
                buffer.setArgb(i, j, rgb);

            }

        }

        return buffer;
    }


    /** Populate the table of discrete flare sprites. */
    void initFlares(int centerX, int centerY, int w, int h, int lensRadius) {
        // Each sprite sits at image centre plus a factor times this offset: factor 0 is the image
        // centre, -1 the flare centre and 1 its mirror across the image centre. For a 640 x 480
        // buffer and centre (100, 100) the offset is (220, 140), so sprite 13 lands at (540, 380).
        int deltaXToCenter = (w / 2) - centerX;
        int deltaYToCenter = (h / 2) - centerY;

        flareCount = TOTAL_FLARE_SPRITES;

        // New sprites, each with its own TintLayer, are made on every call, so nothing carries
        // over from an earlier image.
        flares[0] = new FlareSpot(this);
        // Kind 1 sprites 0 to 2 are small quadratic spots along the axis.
        flares[0].kind = 1;
        flares[0].radius = lensRadius * 0.027;
        flares[0].centerX = (int) (0.6699 * deltaXToCenter + (w / 2));
        flares[0].centerY = (int) (0.6699 * deltaYToCenter + (h / 2));
        flares[0].tint.red = 0;
        flares[0].tint.green = 0.054901960784313725;
        flares[0].tint.blue = 0.44313725490196076;

        flares[1] = new FlareSpot(this);
        flares[1].kind = 1;
        flares[1].radius = lensRadius * 0.01;
        flares[1].centerX = (int) (0.2692 * deltaXToCenter + (w / 2));
        flares[1].centerY = (int) (0.2692 * deltaYToCenter + (h / 2));
        flares[1].tint.red = 0.35294117647058826;
        flares[1].tint.green = 0.7098039215686275;
        flares[1].tint.blue = 0.5568627450980392;

        flares[2] = new FlareSpot(this);
        flares[2].kind = 1;
        flares[2].radius = lensRadius * 0.005;
        flares[2].centerX = (int) (-0.0112 * deltaXToCenter + (w / 2));
        flares[2].centerY = (int) (-0.0112 * deltaYToCenter + (h / 2));
        flares[2].tint.red = 0.2196078431372549;
        flares[2].tint.green = 0.5490196078431373;
        flares[2].tint.blue = 0.41568627450980394;

        flares[3] = new FlareSpot(this);
        flares[3].kind = 2;
        flares[3].radius = lensRadius * 0.031;
        flares[3].centerX = (int) (0.649 * deltaXToCenter + (w / 2));
        flares[3].centerY = (int) (0.649 * deltaYToCenter + (h / 2));
        flares[3].tint.red = 0.03529411764705882;
        flares[3].tint.green = 0.11372549019607843;
        flares[3].tint.blue = 0.07450980392156863;

        flares[4] = new FlareSpot(this);
        flares[4].kind = 2;
        flares[4].radius = lensRadius * 0.015;
        flares[4].centerX = (int) (0.4696 * deltaXToCenter + (w / 2));
        flares[4].centerY = (int) (0.4696 * deltaYToCenter + (h / 2));
        flares[4].tint.red = 0.09411764705882353;
        flares[4].tint.green = 0.054901960784313725;
        flares[4].tint.blue = 0;

        flares[5] = new FlareSpot(this);
        flares[5].kind = 2;
        flares[5].radius = lensRadius * 0.037;
        flares[5].centerX = (int) (0.4087 * deltaXToCenter + (w / 2));
        flares[5].centerY = (int) (0.4087 * deltaYToCenter + (h / 2));
        flares[5].tint.red = 0.09411764705882353;
        flares[5].tint.green = 0.054901960784313725;
        flares[5].tint.blue = 0;

        flares[6] = new FlareSpot(this);
        flares[6].kind = 2;
        flares[6].radius = lensRadius * 0.022;
        flares[6].centerX = (int) (-0.2003 * deltaXToCenter + (w / 2));
        flares[6].centerY = (int) (-0.2003 * deltaYToCenter + (h / 2));
        flares[6].tint.red = 0.16470588235294117;
        flares[6].tint.green = 0.07450980392156863;
        flares[6].tint.blue = 0;

        flares[7] = new FlareSpot(this);
        flares[7].kind = 2;
        flares[7].radius = lensRadius * 0.025;
        flares[7].centerX = (int) (-0.4103 * deltaXToCenter + (w / 2));
        flares[7].centerY = (int) (-0.4103 * deltaYToCenter + (h / 2));
        flares[7].tint.blue = 0.06666666666666667;
        flares[7].tint.green = 0.03529411764705882;
        flares[7].tint.red = 0;

        flares[8] = new FlareSpot(this);
        flares[8].kind = 2;
        flares[8].radius = lensRadius * 0.058;
        flares[8].centerX = (int) (-0.4503 * deltaXToCenter + (w / 2));
        flares[8].centerY = (int) (-0.4503 * deltaYToCenter + (h / 2));
        flares[8].tint.blue = 0.0392156862745098;
        flares[8].tint.green = 0.01568627450980392;
        flares[8].tint.red = 0;

        flares[9] = new FlareSpot(this);
        flares[9].kind = 2;
        flares[9].radius = lensRadius * 0.017;
        flares[9].centerX = (int) (-0.5112 * deltaXToCenter + (w / 2));
        flares[9].centerY = (int) (-0.5112 * deltaYToCenter + (h / 2));
        flares[9].tint.red = 0.0196078431372549;
        flares[9].tint.green = 0.0196078431372549;
        flares[9].tint.blue = 0.054901960784313725;

        flares[10] = new FlareSpot(this);
        flares[10].kind = 2;
        flares[10].radius = lensRadius * 0.2;
        // A factor of -1.496 lies beyond the flare centre: with the example above this centre is
        // (-9, 30), outside the image, and only the part of its disc inside the buffer is drawn.
        flares[10].centerX = (int) (-1.496 * deltaXToCenter + (w / 2));
        flares[10].centerY = (int) (-1.496 * deltaYToCenter + (h / 2));
        flares[10].tint.red = 0.03529411764705882;
        flares[10].tint.green = 0.01568627450980392;
        flares[10].tint.blue = 0;

        // Sprite 11 shares position and tint with sprite 10 but has 2.5 times the radius, so their
        // lifts compound inside the smaller disc.
        flares[11] = new FlareSpot(this);
        flares[11].kind = 2;
        flares[11].radius = lensRadius * 0.5;
        flares[11].centerX = (int) (-1.496 * deltaXToCenter + (w / 2));
        flares[11].centerY = (int) (-1.496 * deltaYToCenter + (h / 2));
        flares[11].tint.red = 0.03529411764705882;
        flares[11].tint.green = 0.01568627450980392;
        flares[11].tint.blue = 0;

        flares[12] = new FlareSpot(this);
        // Sprites 12 to 14 are kind 3, lifting a band near the rim and less toward their middle.
        flares[12].kind = 3;
        flares[12].radius = lensRadius * 0.075;
        flares[12].centerX = (int) (0.4487 * deltaXToCenter + (w / 2));
        flares[12].centerY = (int) (0.4487 * deltaYToCenter + (h / 2));
        flares[12].tint.red = 0.13333333333333333;
        flares[12].tint.green = 0.07450980392156863;
        flares[12].tint.blue = 0;

        flares[13] = new FlareSpot(this);
        flares[13].kind = 3;
        flares[13].radius = lensRadius * 0.1;
        flares[13].centerX = (int) (1.0 * deltaXToCenter + (w / 2));
        flares[13].centerY = (int) (1.0 * deltaYToCenter + (h / 2));
        flares[13].tint.red = 0.054901960784313725;
        flares[13].tint.green = 0.10196078431372549;
        flares[13].tint.blue = 0;

        flares[14] = new FlareSpot(this);
        flares[14].kind = 3;
        flares[14].radius = lensRadius * 0.039;
        flares[14].centerX = (int) (-1.301 * deltaXToCenter + (w / 2));
        flares[14].centerY = (int) (-1.301 * deltaYToCenter + (h / 2));
        flares[14].tint.red = 0.0392156862745098;
        flares[14].tint.green = 0.09803921568627451;
        flares[14].tint.blue = 0.050980392156862744;

        flares[15] = new FlareSpot(this);
        // Sprites 15 to 17 share one centre with radii 0.19, 0.195 and 0.2 of lensRadius, giving
        // three close concentric rings in different tints.
        flares[15].kind = 4;
        flares[15].radius = lensRadius * 0.19;
        flares[15].centerX = (int) (1.309 * deltaXToCenter + (w / 2));
        flares[15].centerY = (int) (1.309 * deltaYToCenter + (h / 2));
        flares[15].tint.red = 0.03529411764705882;
        flares[15].tint.green = 0;
        flares[15].tint.blue = 0.06666666666666667;

        flares[16] = new FlareSpot(this);
        flares[16].kind = 4;
        flares[16].radius = lensRadius * 0.195;
        flares[16].centerX = (int) (1.309 * deltaXToCenter + (w / 2));
        flares[16].centerY = (int) (1.309 * deltaYToCenter + (h / 2));
        flares[16].tint.red = 0.03529411764705882;
        flares[16].tint.green = 0.06274509803921569;
        flares[16].tint.blue = 0.0196078431372549;

        flares[17] = new FlareSpot(this);
        flares[17].kind = 4;
        flares[17].radius = lensRadius * 0.2;
        flares[17].centerX = (int) (1.309 * deltaXToCenter + (w / 2));
        flares[17].centerY = (int) (1.309 * deltaYToCenter + (h / 2));
        flares[17].tint.red = 0.06666666666666667;
        flares[17].tint.green = 0.01568627450980392;
        flares[17].tint.blue = 0;

        flares[18] = new FlareSpot(this);
        flares[18].kind = 4;
        flares[18].radius = lensRadius * 0.038;
        // Sprite 18 shares its centre with sprite 14 (factor -1.301), adding a thin ring just
        // inside that sprite's rim.
        flares[18].centerX = (int) (-1.301 * deltaXToCenter + (w / 2));
        flares[18].centerY = (int) (-1.301 * deltaYToCenter + (h / 2));
        flares[18].tint.red = 0.06666666666666667;
        flares[18].tint.green = 0.01568627450980392;
        flares[18].tint.blue = 0;
    }

    /** Quadratic falloff out to haloRadius. */
    int applyHalo(int rgb, double distance) {
        // Falloff is 1 at the centre and 0 at haloRadius; squaring it drops the strength fast, to
        // 0.25 halfway out.
        double fallof = 1 - (distance / haloRadius);
        return fallof > 0 ? blendTint(rgb, (fallof * fallof), haloTint) : rgb;
    }

    /** Quadratic falloff out to glowRadius, broader than the halo. */
    int applyGlow(int rgb, double distance) {
        double fallof = 1 - (distance / glowRadius);
        return fallof > 0 ? blendTint(rgb, fallof * fallof, glowTint) : rgb;
    }

    /** Quadratic falloff out to shadowRadius. */
    int applyShadow(int argb, double distance) {
        double falloff = 1 - (distance / shadowRadius);
        return falloff > 0 ? blendTint(argb, falloff * falloff, shadowTint) : argb;
    }

    /** Linear falloff out to ringRadius. */
    int applyRing(int rgb, double distance) {
        double falloff = 1 - (distance / ringRadius);
        // Unsquared, so halfway out the strength is 0.5 rather than 0.25.
        return falloff > 0 ? blendTint(rgb, falloff, ringTint) : rgb;
    }

    /** Sprite disc at full strength, fading over the outer 15% of its radius. */
    int applyFlareRing(int rgb, FlareSpot spot, int x, int y) {
        double distance = distance(spot.centerX - x, spot.centerY - y);
        // Falloff rises from 0 at the rim to 1 at 85% of the radius and is capped at 1 further in.
        // Radius 20: distance 18.5 gives 1.5 / 3 = 0.5.
        double falloff = (spot.radius - distance) / (spot.radius * 0.15);
        return falloff > 0 ? blendTint(rgb, falloff > 1 ? 1 : falloff, spot.tint) : rgb;
    }

    /** Sprite with quadratic falloff from its centre. */
    int applyFlare(int rgb, FlareSpot spot, int x, int y) {
        double distance = distance(spot.centerX - x, spot.centerY - y);
        // Same shape as applyHalo, measured from the sprite's own centre and radius.
        double falloff = 1 - (distance / spot.radius);
        return falloff > 0 ? blendTint(rgb, falloff * falloff, spot.tint) : rgb;
    }

    /** Discrete sprite shadow kernel. */
    int applyFlareShadow(int rgb, FlareSpot spot, int x, int y) {
        final double kernelSize = 0.12;
        double distance = distance(spot.centerX - x, spot.centerY - y);
        // Strength climbs from 0 at the rim to 1 at 88% of the radius; inside that, 1 - 0.12 *
        // falloff decreases to 0 at the centre, leaving a bright rim round a paler middle. Radius
        // 50: distance 47 gives 0.5, distance 25 gives falloff 25 / 6 and strength 0.5.
        double falloff = (spot.radius - distance) / (spot.radius * kernelSize);
        return falloff > 0 ? blendTint(rgb, falloff > 1 ? 1 - (falloff * kernelSize) : falloff, spot.tint) : rgb;
    }

    /** Thin ring at the sprite's radius. */
    int applyFlareEdge(int rgb, FlareSpot spot, int x, int y) {
        final double gradientSize = 0.04;
        double distance = distance(spot.centerX - x, spot.centerY - y);
        // Signed distance from the rim in units of 4% of the radius; the absolute value is kept in
        // falloff and both tests and scales the lift, which peaks at 1 on the rim. Radius 100:
        // distance 102 gives strength 0.5, and pixels more than 4 px off the rim are untouched.
        double falloff = (distance - spot.radius) / (spot.radius * gradientSize);
        return (falloff = Math.abs(falloff)) < 1 ? blendTint(rgb, 1 - falloff, spot.tint) : rgb;
    }

    /** Thin ring at ghostRadius around the centre. */
    int applyGhost(int rgb, double distance) {
        // The band reaches 7% of ghostRadius either side; for w = 640 that is 3.78 px around 54,
        // so pixels about 50.2 to 57.8 from the centre are lifted, most at 54.
        final double guard = 0.07 * ghostRadius;
        double falloff = (distance - ghostRadius) / guard;
        return (falloff = Math.abs(falloff)) < 1 ? blendTint(rgb, 1 - falloff, ghostTint) : rgb;
    }
}
