/*
 * A picture of an article body, kept by its address for the picture viewer.
 */
package listen.juyun.com.bean;

public class AttachmentItem {

    public String url;
}
