/*
 * What the listening part's AudioPlayer tells the screens that follow it: a new current track,
 * playback started or paused, the position while playing (milliseconds), buffering progress, and a
 * listening screen that closed (destroyActivity, with the code the screen gave).
 */
package listen.juyun.com.fmlisten.service;

import listen.juyun.com.fmlisten.model.Music;

public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(long progress, long max);

    void onBufferingUpdate(int percent);

    void destroyActivity(int flag);
}
