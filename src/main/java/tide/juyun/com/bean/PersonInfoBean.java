/*
 * TOPIC_MINE_MSG / TOPIC_OTHER_MSG answer: the community counters (fans, follows, score).
 */
package tide.juyun.com.bean;

public class PersonInfoBean extends ResultBean {
    public String friends;
    public String watch;
    public String score;
}
