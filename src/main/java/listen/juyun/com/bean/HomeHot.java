/*
 * Hot channels of the home page; each channel has a title and a picture.
 */
package listen.juyun.com.bean;

public class HomeHot {

    public static class ListChannel {

        private String title;
        private String photo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

    }
}
