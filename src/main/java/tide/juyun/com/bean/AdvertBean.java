/*
 * Holds one home-page response item as public fields on top of ResultBean, with display data,
 * timing and flag fields, plus two nested NewsBean lists.
 */
package tide.juyun.com.bean;

import java.util.List;

/**
 * app首页部分接口bean实体类
 */
public class AdvertBean extends ResultBean {
    public String dropchannel_name;
    public String href;
    public int listposition;
    public String dropchannel_id;
    public String Revoketime;
    public boolean advert;
    public List<NewsBean> list;
    /**
     * Kept separate from list so notice items can be read on their own.
     */
    public List<NewsBean> noticelist;
    public String DisplayForm;
    public String onlinetime;
    public String Photo2;
    public String Photo1;
    public String Photo;
    public String id;
    public String item_type;
    public String Title;
    public String PublishDate;
    public String position;
    public boolean recommen;
    public boolean notice;

}
