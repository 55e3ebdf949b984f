/*
 * URL_NEWTHINGS / BAOLIAO_INFO answer: the citizen reports as an array, with the report button
 * settings of the page.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewthingBeanxResult2 implements Serializable {
    private int status;
    private boolean baoliao;
    private int location;
    private String photo;
    private String serial;
    private String doc_type;
    private ArrayList<NewthingsBeanx> result;

    public int getStatus() {
        return status;
    }

    public boolean isBaoliao() {
        return baoliao;
    }

    public int getLocation() {
        return location;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSerial() {
        return serial;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public ArrayList<NewthingsBeanx> getResult() {
        return result;
    }
}
