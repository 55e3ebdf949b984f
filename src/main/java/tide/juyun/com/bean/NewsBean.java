/*
 * One item of a news list page (also used for banners, button strips, search hits and advert
 * sub-lists). Filled by Utils.fromJson/Jackson from the list page JSON, or set field by field from
 * org.json; it travels between screens in Intents, so it is Serializable.
 */
package tide.juyun.com.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.brvahelper.entity.MultiItemEntity;

/**
 * Apart from getItemType, every method only reads or writes a single field, and the row type is
 * the one value this class computes. Fields without setters, such as id, photo1, url and
 * buttonlist, keep whatever parsing left in them.
 */
public class NewsBean implements Serializable, MultiItemEntity {
    /**
     * The row NewsAdapterHead draws for this item: a section (title and button grid, type 0) when it
     * carries a button list, else a news card (type 1); a button strip (item_type "4") is a news card,
     * which draws its buttons itself.
     */
    @Override
    public int getItemType() {
        // buttonlist is tested for null before isEmpty so that an item without a list does not
        // throw, and the constant comes first in equals so that a null item_type is allowed.
        // Examples: buttonlist null gives 1; an empty buttonlist gives 1; three buttons with
        // item_type "2" give 0; three buttons with item_type "4" give 1; three buttons with
        // item_type null give 0.
        return buttonlist != null && !buttonlist.isEmpty() && !"4".equals(item_type) ? 0 : 1;
    }

    /**
     * contentID, globalid and id are three separate identifiers, each filled from its own key, and
     * none is copied into another.
     */
    private String contentID;
    /**
     * The annotation ties the JSON key globalid to this field. Its accessors are named getGlobalID
     * and setGlobalID, whose derived property name differs in case, so without the annotation the
     * key would not reach the field through them.
     */
    @JsonProperty("globalid")
    private String globalid;
    private String id;
    private String title;
    private String summary;
    private String content;
    /**
     * photo, photo1, photo2, photo3 and the photos list are independent. photo1 has no setter, and
     * none of them is filled from another when it is missing.
     */
    private String photo;
    private String photo1;
    private String photo2;
    private String photo3;
    private ArrayList<PhotoBean> photos;
    private String contentUrl;
    private String url;
    private String pdf;
    /**
     * doc_type, doctype and item_type are Strings. item_type is the one getItemType reads, and
     * only the exact text "4" counts there as a button strip.
     */
    private String doc_type;
    private String doctype;
    private String item_type;
    /**
     * mediatype and readcount are ints, so 0 stands both for a real zero and for a missing value.
     */
    private int mediatype;
    private String type;
    private String jumptype;
    private String frame;
    private String secondcategory;
    private String content_type;
    private String picssumary;
    private String docfrom;
    /**
     * publishdate and date are separate fields; setPublishdate writes only publishdate, and
     * getDate reads only date.
     */
    private String publishdate;
    private String date;
    private int readcount;
    /**
     * The show fields and allowcomment are Strings, so they are compared as text, not as booleans.
     */
    private String showtime;
    private String showread;
    private String showcomment;
    private String showtype;
    private String allowcomment;
    private boolean exlink;
    private String parent;
    private String juxian_liveid;
    private String juxian_companyid;
    private String shareurl;
    private String sharewapurl;
    private String sharepicurl;
    private String shareliveurl;
    /**
     * Holds child items of the same class, so items can nest, and whether this list is non-empty
     * decides the row type in getItemType. It has no setter, so only parsing fills it.
     */
    private ArrayList<NewsBean> buttonlist;
    private String userName;
    private String avatar;
    private String push_type;
    private String movietype;
    private String name;
    private String requestparam;
    private String showcompanyinfo;
    /**
     * tv and radio are booleans that default to false when the key is absent.
     */
    private boolean tv;
    private boolean radio;
    private String DisplayForm;
    /**
     * Declared as List rather than ArrayList, so serialising a NewsBean succeeds only if the list
     * assigned here is itself Serializable. ArrayList is, but an arbitrary List implementation may
     * not be.
     */
    private List<NewsBean> list;
    private List<NewsBean> noticelist;
    private String onlinetime;
    /**
     * These boolean flags default to false; advert, listAdvert and itemList can be read back
     * through their is-getters.
     */
    private boolean advert;
    private boolean listAdvert;
    private boolean itemList;
    private boolean notice;
    private boolean recommen;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getGlobalID() {
        return globalid;
    }

    public void setGlobalID(String globalid) {
        this.globalid = globalid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public ArrayList<PhotoBean> getPhotos() {
        return photos;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPdf() {
        return pdf;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public String getDoctype() {
        return doctype;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public String getType() {
        return type;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getSecondcategory() {
        return secondcategory;
    }

    public void setSecondcategory(String secondcategory) {
        this.secondcategory = secondcategory;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getPicssumary() {
        return picssumary;
    }

    public String getDocfrom() {
        return docfrom;
    }

    public void setDocfrom(String docfrom) {
        this.docfrom = docfrom;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getDate() {
        return date;
    }

    public int getReadcount() {
        return readcount;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getShowread() {
        return showread;
    }

    public String getShowcomment() {
        return showcomment;
    }

    public String getShowtype() {
        return showtype;
    }

    public String getAllowcomment() {
        return allowcomment;
    }

    public void setAllowcomment(String allowcomment) {
        this.allowcomment = allowcomment;
    }

    public boolean isExlink() {
        return exlink;
    }

    public void setExlink(boolean exlink) {
        this.exlink = exlink;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getJuxian_liveid() {
        return juxian_liveid;
    }

    public void setJuxian_liveid(String juxian_liveid) {
        this.juxian_liveid = juxian_liveid;
    }

    public String getJuxian_companyid() {
        return juxian_companyid;
    }

    public void setJuxian_companyid(String juxian_companyid) {
        this.juxian_companyid = juxian_companyid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharewapurl() {
        return sharewapurl;
    }

    /**
     * This setter writes sharewapurl, whose getter is getSharewapurl; shareurl has no setter at
     * all.
     */
    public void setWapUrl(String sharewapurl) {
        this.sharewapurl = sharewapurl;
    }

    public String getSharepicurl() {
        return sharepicurl;
    }

    public void setSharepicurl(String sharepicurl) {
        this.sharepicurl = sharepicurl;
    }

    public String getShareliveurl() {
        return shareliveurl;
    }

    public void setShareliveurl(String shareliveurl) {
        this.shareliveurl = shareliveurl;
    }

    public ArrayList<NewsBean> getButtonlist() {
        return buttonlist;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getMovietype() {
        return movietype;
    }

    public String getName() {
        return name;
    }

    public String getRequestparam() {
        return requestparam;
    }

    public String getShowcompanyinfo() {
        return showcompanyinfo;
    }

    public boolean isTv() {
        return tv;
    }

    public boolean isRadio() {
        return radio;
    }

    public String getDisplayForm() {
        return DisplayForm;
    }

    public void setDisplayForm(String DisplayForm) {
        this.DisplayForm = DisplayForm;
    }

    public List<NewsBean> getList() {
        return list;
    }

    /**
     * setList and setNoticelist store the reference they are given, not a copy, so later changes
     * to that list show through getList and getNoticelist.
     */
    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    public List<NewsBean> getNoticelist() {
        return noticelist;
    }

    public void setNoticelist(List<NewsBean> noticelist) {
        this.noticelist = noticelist;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    public boolean isAdvert() {
        return advert;
    }

    public void setAdvert(boolean advert) {
        this.advert = advert;
    }

    public boolean isListAdvert() {
        return listAdvert;
    }

    public void setListAdvert(boolean listAdvert) {
        this.listAdvert = listAdvert;
    }

    public boolean isItemList() {
        return itemList;
    }

    public void setItemList(boolean itemList) {
        this.itemList = itemList;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public void setRecommen(boolean recommen) {
        this.recommen = recommen;
    }
}
