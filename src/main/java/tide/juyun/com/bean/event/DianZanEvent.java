/*
 * EventBus event. Posted after a like changed ("success"), so the community lists reload.
 */
package tide.juyun.com.bean.event;

public class DianZanEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public DianZanEvent(String msg) {
        this.msg = msg;
    }
}
