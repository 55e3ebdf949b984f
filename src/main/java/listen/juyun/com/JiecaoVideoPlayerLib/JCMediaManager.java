/*
 * The state of the video being played that the video surface reads to keep its proportions: the
 * width and height of the current video (0 while none is known).
 */
package listen.juyun.com.JiecaoVideoPlayerLib;

public class JCMediaManager {

    private static JCMediaManager instance;

    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    public static JCMediaManager intance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }
}
