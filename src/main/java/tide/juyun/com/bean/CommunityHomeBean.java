/*
 * The community home header answer (CommunityChannelList.TOPIC_HOME): the slide list address, the
 * plates, the recommended hosts, hot topics and hot posts.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommunityHomeBean extends ResultBean {
    public Result result;

    public static class Result implements Serializable {
        public String slide;
        public ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate;
        public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> compere_recomment;
        public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic;
        public ArrayList<CommunityListItemBean> hotpost;
    }
}
