/*
 * The listening home page (LISTEN_HOME result): the carousel of featured books, the channel grid,
 * and the sections, each a channel with its top books. Books carry their detail page (url).
 */
package listen.juyun.com.listen.bean;

import java.util.List;

/**
 * Holds the home page as three lists read through its getters: carousel slides, channel grid
 * entries and sections, each null until its setter is called. A section (ListBean) names a channel
 * by channel_id and keeps its books in top. Because TopBean extends CarouselBean, a section book
 * and a carousel slide have the same id, name, photo and url, so the same code can read either
 * one.
 */
public class ListenHomeBean {

    private List<CarouselBean> carousel;
    private List<ChannelBean> channel;
    private List<ListBean> list;

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<CarouselBean> carousel) {
        this.carousel = carousel;
    }

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One featured book: its id and name, its cover address (photo) and the address of its detail
     * page (url), all kept as strings.
     */
    public static class CarouselBean {
        private String id;
        private String name;
        private String photo;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A grid entry with channel_id, label and icon, all strings. channel_id is also the field a
     * section uses to name its channel.
     */
    public static class ChannelBean {
        private String channel_id;
        private String name;
        private String photo;

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * A section: its title (name), the channel it belongs to (channel_id) and its books (top).
     */
    public static class ListBean {
        private String name;
        private String channel_id;
        private List<TopBean> top;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        /** A section's book: the same fields as a carousel slide. */
        public static class TopBean extends CarouselBean {
        }
    }
}
