/*
 * START_PIC_URL answer: the splash picture, gif or video, its link and the countdown/skip
 * settings.
 */
package tide.juyun.com.bean;

public class StartPicBean {
    public String type;
    public String photo;
    public String gif;
    public String video;
    public String preloadPhoto;
    public String href;
    public String countdown;
    public String skip;
    public String residencetime;
}
