/*
 * WorkBean holds a work-group reply as Gson fills it by field name through objectFromData: the
 * list of members and the nested ShareBean with the invitation's share fields. Both classes are
 * Serializable and have getters only, so Gson alone sets their values.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 工作群: the colleagues of the work group (URL_DYNAMIC_WORKGROUP) and how the group invitation is
 * shared (logo, summary, address, title).
 */
public class WorkBean implements Serializable {

    private List<WorkGroupBean> list;
    private ShareBean share;

    /**
     * Each call makes a new Gson. A key missing from str leaves its field null, and malformed JSON
     * makes Gson throw a JsonSyntaxException.
     */
    public static WorkBean objectFromData(String str) {
        return new Gson().fromJson(str, WorkBean.class);
    }

    public List<WorkGroupBean> getList() {
        return list;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean implements Serializable {

        private String logo;
        private String summary;
        private String url;
        private String title;

        public String getLogo() {
            return logo;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
