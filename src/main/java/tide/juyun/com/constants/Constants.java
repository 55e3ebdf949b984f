/*
 * Settings the main app shares between its screens: the local folders for cached and taken
 * pictures, the preference key of the user's phone number, the two switches that let a fragment
 * hide the title bar of its hosting screen, and the third-party login address on the back end.
 */
package tide.juyun.com.constants;

import android.os.Environment;

import tide.juyun.com.http.NetApi;

public class Constants {

    /** Folder for cached pictures (ends with a separator). */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/appcache/";

    /** Folder, below the external storage, for pictures waiting to be uploaded. */
    public static final String CACHE_DIR_UPLOADING_IMG = "/appcache/uploading/";

    /** Folder for pictures taken with the camera. */
    public static final String TAKE_PICTURE_PATH = Environment.getExternalStorageDirectory().getPath() + "/appcache/camera/";

    /** Preference key under which the logged-in user's phone number is kept. */
    public static final String PHONE_NUMBER = "userphone";

    /** Whether the hosting screen shows its title bar; a fragment clears it to hide the bar. */
    public static boolean ISHASHEAD = true;

    /** Whether the title bar shows its back button. */
    public static boolean ISHASHEADBACK = true;

    /**
     * Third-party (WeChat, QQ, Weibo) login.
     */
    public static class Third {
        public static final String URL = NetApi.HOST + "api/third_login";
    }
}
