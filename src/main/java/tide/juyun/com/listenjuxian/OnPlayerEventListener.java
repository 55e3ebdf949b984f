/*
 * What the audio news player tells the screens: the item changed, playback started or paused,
 * the position moved (in milliseconds, about every 300 ms while playing) and how much of the
 * stream is buffered (percent).
 */
package tide.juyun.com.listenjuxian;

import tide.juyun.com.listenjuxian.model.Music;

public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(long progress, long maxProgress);

    void onBufferingUpdate(int percent);
}
