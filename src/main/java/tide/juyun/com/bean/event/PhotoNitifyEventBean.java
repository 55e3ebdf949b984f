/*
 * EventBus event. Posted when the user changed the avatar or profile (1 = success).
 */
package tide.juyun.com.bean.event;

public class PhotoNitifyEventBean {
    private int status;

    public PhotoNitifyEventBean(int status) {
        this.status = status;
    }
}
