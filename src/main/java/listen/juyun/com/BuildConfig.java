/*
 * Build settings of the listening part: whether this is a debug build, which turns its logging on.
 * The listening part is built with the app, so it follows the app's own build settings.
 */
package listen.juyun.com;

public final class BuildConfig {

    public static final boolean DEBUG = calberia.app.zsqd.BuildConfig.DEBUG;
}
