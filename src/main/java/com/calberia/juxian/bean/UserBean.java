/*
 * Gson builds the signed-in user from one JSON object, and the result can be stored through Java
 * serialization. Every field is read-only after parsing. The ids are text except companyid, and
 * the bind flag is an int rather than a boolean.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 聚现用户: the signed-in user as logins and registrations return it (id, names, session, token, phone, avatar, email, company, whether WeChat is bound).
 */
public class UserBean implements Serializable {

    private String userid;
    private String username;
    private String nickname;
    private String sessionid;
    private String token;
    private String phone;
    private String avatar;
    private String email;
    private String company;
    private int companyid;
    /**
     * This flag is an int, so Gson needs a JSON number for this key; a JSON true or false here
     * would make parsing fail.
     */
    private int isWeiXinBind;

    /**
     * Missing keys leave their fields null or 0. Malformed JSON makes Gson throw instead of
     * returning a user.
     */
    public static UserBean objectFromData(String str) {
        return new Gson().fromJson(str, UserBean.class);
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public int getCompanyid() {
        return companyid;
    }

    public int getIsWeiXinBind() {
        return isWeiXinBind;
    }
}
