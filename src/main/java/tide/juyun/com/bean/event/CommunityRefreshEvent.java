/*
 * EventBus event. Asks the community list at the given tab position to refresh.
 */
package tide.juyun.com.bean.event;

public class CommunityRefreshEvent {
    private int position;
    private boolean refrsh;

    public int getPosition() {
        return position;
    }

    public boolean isRefrsh() {
        return refrsh;
    }

    public CommunityRefreshEvent(int position, boolean refrsh) {
        this.position = position;
        this.refrsh = refrsh;
    }
}
