/*
 * A page of audio books the user played or collected (listening history and favourites): the
 * "list" of the server's result, each entry naming its book (parent), title, author line, cover and
 * detail page. selected marks an entry ticked for deleting on the history and favourites screens,
 * show that the screen is in delete mode (the tick boxes show).
 */
package listen.juyun.com.listen.bean;

import java.util.List;

public class HistoryBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "HistoryBean{list=" + list + "}";
    }

    public static class ListBean {
        private int parent;
        private String title;
        private String subtitle;
        private String photo;
        private String url;
        private boolean selected;
        private boolean show;

        public int getParent() {
            return parent;
        }

        public void setParent(int parent) {
            this.parent = parent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        @Override
        public String toString() {
            return "ListBean{parent=" + parent + ", title=" + title + "}";
        }
    }
}
