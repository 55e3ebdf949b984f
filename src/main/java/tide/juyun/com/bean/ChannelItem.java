/*
 * One channel the user keeps in the local channel table; its id is sent in COLUMN_LIST's
 * comma-joined "channel" parameter.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
