/*
 * TOPIC_PLATEHOME_LIST answer: a plate's banner picture and its related topics.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlateDetailTopBean extends ResultBean {
    public Result result;

    public static class Result implements Serializable {
        public String topicphoto;
        public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> relatetopic;
    }
}
