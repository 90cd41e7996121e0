package app.filter;

/**
 * How Blender combines a layer with its base.
 */
public enum BlendMode {
    NORMAL, MULTIPLY, SCREEN, OVERLAY, COLOR_DODGE
}
