/*
 * A list of community posts (TOPIC_LIST, POST_OTHER, TOPIC_VIDEO_LIST ...): status, message and
 * the posts in result. Handed to the short-video pager in an Intent, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.util.ArrayList;

public class CommunityListBean extends ResultBean {
    private ArrayList<CommunityListItemBean> result;

    public ArrayList<CommunityListItemBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CommunityListItemBean> result) {
        this.result = result;
    }
}
