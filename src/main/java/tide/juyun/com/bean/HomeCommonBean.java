/*
 * Home page data with its slide show pictures.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class HomeCommonBean {

    public static class PicListItem implements Serializable {
        public String url;
    }
}
