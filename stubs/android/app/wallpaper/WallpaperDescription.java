// Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
// which SDK 35's android-all lacks. Empty; on the test class path only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
