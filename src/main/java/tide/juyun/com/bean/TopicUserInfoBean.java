/*
 * TOPIC_USER_INFO answer: a post with its author; status 500 means the post is gone.
 */
package tide.juyun.com.bean;

public class TopicUserInfoBean extends ResultBean {
    public CommunityListItemBean result;
}
