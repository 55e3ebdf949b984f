/*
 * One page of a news list (a channel's listUrl): list id and name, page count, the banner
 * (list_slide), the items, the button grid and the report-button settings. Handed on in Bundles,
 * so it is Serializable.
 */
package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * Takes its status and message from ResultBean and is Serializable through it, so every NewsBean
 * and CategoryBean in its lists must be Serializable too.
 */
public class RecyclerViewMoreBean extends ResultBean {
    private String list_id;
    private String list_name;
    /**
     * pagecount is text, so a caller that pages through the list must parse it into a number
     * before comparing it.
     */
    private String pagecount;
    private String serial;
    private int showcategory;
    /**
     * baoliao, location and photo are the report-button settings that NewthingBeanxResult2 also
     * carries, under the same names.
     */
    private boolean baoliao;
    private int location;
    private String photo;
    private String buttonname;
    private String baoliaotitle;
    private String mybaoliaotitle;
    private String contentUrl;
    private String doc_type;
    private ArrayList<CategoryBean> categoryList;
    /**
     * The banner items are kept apart from the list items, so a page can carry both a banner and a
     * list.
     */
    private ArrayList<NewsBean> list_slide;
    /**
     * list and result are two separate item lists with separate getters; a caller has to read the
     * one that its answer fills.
     */
    private ArrayList<NewsBean> list;
    private ArrayList<NewsBean> result;

    public String getList_id() {
        return list_id;
    }

    public String getList_name() {
        return list_name;
    }

    public String getPagecount() {
        return pagecount;
    }

    public String getSerial() {
        return serial;
    }

    public int getShowcategory() {
        return showcategory;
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

    public String getButtonname() {
        return buttonname;
    }

    public String getBaoliaotitle() {
        return baoliaotitle;
    }

    public String getMybaoliaotitle() {
        return mybaoliaotitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public ArrayList<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public ArrayList<NewsBean> getList_slide() {
        return list_slide;
    }

    public ArrayList<NewsBean> getList() {
        return list;
    }

    /**
     * This is the only setter, so the item list is the one part a caller can replace after
     * parsing. The getters return the same list objects the bean holds, so changing a returned
     * list changes the bean.
     */
    public void setList(ArrayList<NewsBean> list) {
        this.list = list;
    }

    public ArrayList<NewsBean> getResult() {
        return result;
    }
}
