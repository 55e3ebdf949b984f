/*
 * EventBus event. Tells whether the text-to-speech player is playing.
 */
package tide.juyun.com.bean.event;

public class XunFeiPlayEvent {
    private boolean play;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
