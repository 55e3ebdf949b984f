/*
 * The report-entry icon answer of IconUrl.ICON_URL: the address of the floating button's picture.
 */
package tide.juyun.com.bean;

public class Channel {
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
