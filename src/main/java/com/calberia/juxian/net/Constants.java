/*
 * Keeps every back-end address in a mutable static String that setBaseUrl derives from one base,
 * so a caller that reads a field at use time sees later changes, while a copied value does not.
 * The static block runs setBaseUrl once when the class is first initialized, so no address is read
 * before it is filled.
 */
package com.calberia.juxian.net;

/**
 * Addresses of the live-management back end. Every request of this part goes to BASE_URL plus
 * "juxian/" and the constant's name in lower case; BASE_URL is a setting that points at this
 * machine (the stand-in server at http://127.0.0.1:8089/) and can be changed with the system
 * property "server.url", or by a test through {@link #setBaseUrl}, which also rebuilds the addresses.
 */
public class Constants {

    /**
     * After setBaseUrl this always ends with "/".
     */
    public static String BASE_URL;

    /**
     * None of these fields is final. Each is assigned in setBaseUrl, and any later setBaseUrl
     * overwrites them all.
     */
    public static String COLUMN_LIST;
    public static String ENTRY_JUXIAN;
    public static String GET_TOKEN;
    public static String GET_XUANTI_COLUMN;
    public static String URL_ACT_DELETE;
    public static String URL_ACT_DES;
    public static String URL_ACT_DYNAMIC;
    public static String URL_ACT_EDIT;
    public static String URL_ACT_END;
    public static String URL_ACT_HEAD;
    public static String URL_ACT_LIVE;
    public static String URL_ADD_SOURCE;
    public static String URL_AUTO_LOGIN;
    public static String URL_CLOSE_PERSONAL_LIVE;
    public static String URL_COMPANY_CODE;
    public static String URL_COMPANY_REGISTER;
    public static String URL_CREATE_LIVE;
    public static String URL_CREATE_PERSONAL_LIVE;
    public static String URL_DELETE_TASK;
    public static String URL_DELETE_VIDEO_UPLOAD_DESC;
    public static String URL_DELETE_VIDEO_UPLOAD_EDIT;
    public static String URL_DYNAMIC_NEW;
    public static String URL_DYNAMIC_WORKGROUP;
    public static String URL_FILE_UPLOAD;
    public static String URL_FIND_PWD;
    public static String URL_GET_CODE;
    public static String URL_LIVE_STATUS;
    public static String URL_LOGIN;
    public static String URL_MESSAGE;
    public static String URL_MODIFY_VIDEO_DETAIL;
    public static String URL_MYTASK;
    public static String URL_MYTASK_DESC;
    public static String URL_PIC_IMAGE;
    public static String URL_PIC_IMAGE_DELETE_LIST;
    public static String URL_PIC_IMAGE_DESC;
    public static String URL_PIC_IMAGE_LIST;
    public static String URL_PIC_PER_IMAGE_DESC;
    public static String URL_PIC_PER_IMAGE_EDIT;
    public static String URL_PUBLISH_TASK;
    public static String URL_REGISTER_NOW;
    public static String URL_SHARE_INFO;
    public static String URL_TASK_NUM;
    public static String URL_TASK_TYPE;
    public static String URL_TOTOP;
    public static String URL_UPDATE_TASK;
    public static String URL_UPDATE_VER;
    public static String URL_UPLOAD_SOURCE;
    public static String URL_UP_DYNAMIC;
    public static String URL_UP_DYNAMIC_VIDEO;
    public static String URL_USERINFO_MODIFY;
    public static String URL_USER_PWD_MODIFY;
    public static String URL_VIDEO_UPLOAD;
    public static String URL_VIDEO_UPLOAD_DESC;
    public static String URL_VIDEO_UPLOAD_LIST;
    public static String URL_WX_BIND;
    public static String URL_WX_LOGIN;
    public static String URL_WX_REGISTER;
    public static String URL_WX_UNBIND;
    /**
     * The path follows this spelling too ("url_xaunti_shenhe"); renaming the field alone leaves
     * the request path as it is.
     */
    public static String URL_XAUNTI_SHENHE;
    public static String URL_XUANTI_UP;
    public static String URL_XUANTI_DESC;

    static {
        // When the server.url property is unset, the second argument of getProperty is used as the
        // base.
        setBaseUrl(System.getProperty("server.url", "http://127.0.0.1:8089/"));
    }

    public static void setBaseUrl(String baseUrl) {
        // A missing trailing slash is added: "host:9000/base" becomes "host:9000/base/", and
        // COLUMN_LIST then ends in "base/juxian/column_list". A null baseUrl throws at endsWith
        // before any field is assigned, so every field keeps its old value.
        BASE_URL = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Common prefix of every address below.
        String api = BASE_URL + "juxian/";
        // Each path must match a route on the server. A new address needs both a field and a line
        // here, or it stays null.
        COLUMN_LIST = api + "column_list";
        ENTRY_JUXIAN = api + "entry_juxian";
        GET_TOKEN = api + "get_token";
        GET_XUANTI_COLUMN = api + "get_xuanti_column";
        URL_ACT_DELETE = api + "url_act_delete";
        URL_ACT_DES = api + "url_act_des";
        URL_ACT_DYNAMIC = api + "url_act_dynamic";
        URL_ACT_EDIT = api + "url_act_edit";
        URL_ACT_END = api + "url_act_end";
        URL_ACT_HEAD = api + "url_act_head";
        URL_ACT_LIVE = api + "url_act_live";
        URL_ADD_SOURCE = api + "url_add_source";
        URL_AUTO_LOGIN = api + "url_auto_login";
        URL_CLOSE_PERSONAL_LIVE = api + "url_close_personal_live";
        URL_COMPANY_CODE = api + "url_company_code";
        URL_COMPANY_REGISTER = api + "url_company_register";
        URL_CREATE_LIVE = api + "url_create_live";
        URL_CREATE_PERSONAL_LIVE = api + "url_create_personal_live";
        URL_DELETE_TASK = api + "url_delete_task";
        URL_DELETE_VIDEO_UPLOAD_DESC = api + "url_delete_video_upload_desc";
        URL_DELETE_VIDEO_UPLOAD_EDIT = api + "url_delete_video_upload_edit";
        URL_DYNAMIC_NEW = api + "url_dynamic_new";
        URL_DYNAMIC_WORKGROUP = api + "url_dynamic_workgroup";
        URL_FILE_UPLOAD = api + "url_file_upload";
        URL_FIND_PWD = api + "url_find_pwd";
        URL_GET_CODE = api + "url_get_code";
        URL_LIVE_STATUS = api + "url_live_status";
        URL_LOGIN = api + "url_login";
        URL_MESSAGE = api + "url_message";
        URL_MODIFY_VIDEO_DETAIL = api + "url_modify_video_detail";
        URL_MYTASK = api + "url_mytask";
        URL_MYTASK_DESC = api + "url_mytask_desc";
        URL_PIC_IMAGE = api + "url_pic_image";
        URL_PIC_IMAGE_DELETE_LIST = api + "url_pic_image_delete_list";
        URL_PIC_IMAGE_DESC = api + "url_pic_image_desc";
        URL_PIC_IMAGE_LIST = api + "url_pic_image_list";
        URL_PIC_PER_IMAGE_DESC = api + "url_pic_per_image_desc";
        URL_PIC_PER_IMAGE_EDIT = api + "url_pic_per_image_edit";
        URL_PUBLISH_TASK = api + "url_publish_task";
        URL_REGISTER_NOW = api + "url_register_now";
        URL_SHARE_INFO = api + "url_share_info";
        URL_TASK_NUM = api + "url_task_num";
        URL_TASK_TYPE = api + "url_task_type";
        URL_TOTOP = api + "url_totop";
        URL_UPDATE_TASK = api + "url_update_task";
        URL_UPDATE_VER = api + "url_update_ver";
        URL_UPLOAD_SOURCE = api + "url_upload_source";
        URL_UP_DYNAMIC = api + "url_up_dynamic";
        URL_UP_DYNAMIC_VIDEO = api + "url_up_dynamic_video";
        URL_USERINFO_MODIFY = api + "url_userinfo_modify";
        URL_USER_PWD_MODIFY = api + "url_user_pwd_modify";
        URL_VIDEO_UPLOAD = api + "url_video_upload";
        URL_VIDEO_UPLOAD_DESC = api + "url_video_upload_desc";
        URL_VIDEO_UPLOAD_LIST = api + "url_video_upload_list";
        URL_WX_BIND = api + "url_wx_bind";
        URL_WX_LOGIN = api + "url_wx_login";
        URL_WX_REGISTER = api + "url_wx_register";
        URL_WX_UNBIND = api + "url_wx_unbind";
        URL_XAUNTI_SHENHE = api + "url_xaunti_shenhe";
        URL_XUANTI_UP = api + "url_xuanti_up";
        // The last assignment; after this line every address reflects the new base.
        URL_XUANTI_DESC = api + "url_xuanti_desc";
    }
}
