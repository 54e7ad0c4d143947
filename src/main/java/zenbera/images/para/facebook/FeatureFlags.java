/*
 * Holds build-time switches as static methods; the private constructor keeps it from being
 * instantiated.
 */
package zenbera.images.para.facebook;

/**
 * Build-wide switches.
 */
final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * This build sets wallpapers, so the context menu offers it.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }
}
