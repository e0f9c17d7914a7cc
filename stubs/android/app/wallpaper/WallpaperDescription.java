// Empty stand-in for Android 16's WallpaperDescription, which Robolectric 4.18.1's wallpaper
// shadow names but the SDK 35 jar lacks; without it WallpaperManager.getInstance fails.
package android.app.wallpaper;

public class WallpaperDescription {
}
