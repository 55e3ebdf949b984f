/*
 * WorkGroupBean holds one member entry of WorkBean's list, filled by Gson by field name, and has
 * getters only.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 工作群成员: one colleague of the work group (id, name, avatar, phone, role).
 */
public class WorkGroupBean implements Serializable {

    private int userid;
    private String title;
    private String photo;
    private String phone;
    /**
     * If the JSON leaves out userid or identity they stay 0, and strings it leaves out stay null.
     */
    private int identity;
    private String number;

    public int getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNumber() {
        return number;
    }
}
