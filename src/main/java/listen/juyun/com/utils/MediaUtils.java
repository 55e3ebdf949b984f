/*
 * Takes or releases audio focus for the music stream, with no focus listener attached.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.media.AudioManager;

public class MediaUtils {

	private MediaUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/** 控制音频焦点 */
	public static boolean muteAudioFocus(Context context, boolean bMute) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (bMute) {
			// Requests transient focus; both branches report whether the system answered with a
			// granted result.
			int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		} else {
			int result = am.abandonAudioFocus(null);
			return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}
}
