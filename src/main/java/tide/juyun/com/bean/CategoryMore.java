/*
 * One channel of a channel array (bottom tabs, sub-channels, community and company tabs): name,
 * id, list address and the flags that choose the fragment that shows it. Set from org.json or
 * filled by Jackson; passed to fragments in Bundles, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * Every field is optional: unset strings read null and unset flags read false, so a caller
 * comparing a getter's value should not assume it is non-null.
 */
public class CategoryMore implements Serializable {
    private String channelName;
    /**
     * channelID and id are separate fields; setting one leaves the other as it was.
     */
    private String channelID;
    /**
     * The address the channel's content is loaded from; when exlink is true it names a web page.
     */
    private String listUrl;
    private String channelType;
    private String companyid;
    private String id;
    private String linkType;
    /**
     * photo has no setter, so a channel built by hand through the setters leaves it null.
     */
    private String photo;
    private String share;
    private String title;
    private String topiccategory;
    private String type;
    private String contentID;
    /**
     * Each flag is independent and nothing here keeps more than one from being true, so code
     * choosing a fragment decides the order in which it tests them; a channel with no flag set is
     * a plain list channel only by that code's choice.
     */
    private boolean baoliao;
    private boolean community;
    private boolean company;
    private boolean exlink;
    private boolean tv;
    private boolean watch;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getPhoto() {
        return photo;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopiccategory() {
        return topiccategory;
    }

    public void setTopiccategory(String topiccategory) {
        this.topiccategory = topiccategory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public boolean isBaoliao() {
        return baoliao;
    }

    public void setBaoliao(boolean baoliao) {
        this.baoliao = baoliao;
    }

    public boolean isCommunity() {
        return community;
    }

    public void setCommunity(boolean community) {
        this.community = community;
    }

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    public boolean isExlink() {
        return exlink;
    }

    public void setExlink(boolean exlink) {
        this.exlink = exlink;
    }

    public boolean isTv() {
        return tv;
    }

    public void setTv(boolean tv) {
        this.tv = tv;
    }

    public boolean isWatch() {
        return watch;
    }

    public void setWatch(boolean watch) {
        this.watch = watch;
    }

    /**
     * The same flag as isExlink(): the channel's list address is a web page.
     */
    public boolean isExternalLink() {
        // Reads the same field as isExlink and setExlink, so the two getters always agree.
        return exlink;
    }
}
