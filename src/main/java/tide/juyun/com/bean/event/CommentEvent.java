/*
 * EventBus event. Carries the news item whose comment page should be shown.
 */
package tide.juyun.com.bean.event;

import tide.juyun.com.bean.NewsBean;

public class CommentEvent {
    private NewsBean bean;

    public NewsBean getBean() {
        return bean;
    }
}
