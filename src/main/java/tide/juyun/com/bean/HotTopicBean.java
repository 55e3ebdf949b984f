/*
 * TOPIC_HOT_CATEGORY / TOPIC_CANWATCH answer as a flat list of topics.
 */
package tide.juyun.com.bean;

import java.util.ArrayList;

public class HotTopicBean extends ResultBean {
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> result;

    public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> getResult() {
        return result;
    }
}
