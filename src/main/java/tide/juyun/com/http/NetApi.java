/*
 * The addresses of the back end the main app talks to. Every address is built on one base, HOST,
 * which points at this machine (the stand-in server, http://127.0.0.1:8089/ by default) and can be
 * set with the system property "server.url" (read once, when this class is first used). Requests
 * go to HOST + "api/<name of the constant in lower case>"; the channel arrays lie under
 * HOST + "channels/". Relative addresses that the server hands out are joined to getHomeURL().
 */
package tide.juyun.com.http;

/**
 * Every field is built from HOST at class initialisation, so the strings are fixed for the life of
 * the process; each nested class triggers this initialisation the first time it reads HOST.
 */
public class NetApi {

    public static final String HOST = withSlash(System.getProperty("server.url", "http://127.0.0.1:8089/"));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Base of every relative address the server hands out (list pages, pictures, share pages).
     */
    public static String getHomeURL() {
        // Returns the same value as HOST, so a relative address from the server is resolved
        // against the same machine that answered the request.
        return HOST;
    }

    /**
     * Base of a relative live-stream address returned by M3U8.
     */
    public static String getPHPURL() {
        // Has the same value as getHomeURL, so relative stream addresses and relative page
        // addresses share one base; changing one method alone splits them.
        return HOST;
    }

    /**
     * Each path segment is the constant's name in lower case, spelled exactly as the name is, so a
     * rename that keeps the string leaves the request unchanged, and changing the string moves the
     * request.
     */
    public static final String ABOUT_US = HOST + "api/about_us";
    public static final String ADAVERT = HOST + "api/adavert";
    public static final String ADAVERT_JUMP_URL = HOST + "api/adavert_jump_url";
    public static final String APP_CONFIG = HOST + "api/app_config";
    public static final String ARTICAL_IS_COLLECTION = HOST + "api/artical_is_collection";
    public static final String ARTICAL_ZAN_DOC = HOST + "api/artical_zan_doc";
    public static final String ARTICAL_ZAN_STATUS = HOST + "api/artical_zan_status";
    public static final String BAOLIAO_INFO = HOST + "api/baoliao_info";
    public static final String BAOLIAO_PUBLISH = HOST + "api/baoliao_publish";
    public static final String BIND_PHONE = HOST + "api/bind_phone";
    public static final String BIND_THIRD = HOST + "api/bind_third";
    public static final String CHECK_WORD = HOST + "api/check_word";
    public static final String COLUMN_LIST = HOST + "api/column_list";
    public static final String COMMENT_LIST = HOST + "api/comment_list";
    public static final String COMPANY_CANWATCH = HOST + "api/company_canwatch";
    public static final String COMPANY_HOME_LIST = HOST + "api/company_home_list";
    public static final String COMPANY_WATCH = HOST + "api/company_watch";
    public static final String COMPANY_WATCH_LIST = HOST + "api/company_watch_list";
    /**
     * The path keeps this spelling, "company_watc_status", so the request goes to that exact
     * segment.
     */
    public static final String COMPANY_WATC_STATUS = HOST + "api/company_watc_status";
    public static final String DAILY_TASK = HOST + "api/daily_task";
    public static final String DELETE_COLLECT_URL = HOST + "api/delete_collect_url";
    /**
     * Not to be mixed up with ARTICAL_ZAN_DOC and TOPIC_ZAN; each is a separate endpoint with its
     * own path.
     */
    public static final String DIANZHAN = HOST + "api/dianzhan";
    public static final String EPG_LIST = HOST + "api/epg_list";
    public static final String GET_ARTICAL_INFO = HOST + "api/get_artical_info";
    public static final String GOLD_DETAIL = HOST + "api/gold_detail";
    public static final String HELP = HOST + "api/help";
    public static final String HISTORY = HOST + "api/history";
    public static final String HISTORY_DEL = HOST + "api/history_del";
    public static final String HOT_KEYWORDS = HOST + "api/hot_keywords";
    public static final String LIVE_FANS = HOST + "api/live_fans";
    public static final String LOGOUT = HOST + "api/logout";
    /**
     * The response of this call may carry a relative stream address, which is joined to
     * getPHPURL().
     */
    public static final String M3U8 = HOST + "api/m3u8";
    public static final String MY_MENU = HOST + "api/my_menu";
    public static final String MY_MESSAGE = HOST + "api/my_message";
    public static final String NOTIFY_USERINFO = HOST + "api/notify_userinfo";
    public static final String PERSONAL_INFO = HOST + "api/personal_info";
    public static final String POST_MINE = HOST + "api/post_mine";
    public static final String POST_OTHER = HOST + "api/post_other";
    public static final String PUSH_DEL = HOST + "api/push_del";
    public static final String PUSH_LIST = HOST + "api/push_list";
    public static final String READ_HISTORY_LIST = HOST + "api/read_history_list";
    public static final String RELATIVE_NEWS = HOST + "api/relative_news";
    public static final String SEARCH = HOST + "api/search";
    public static final String SHARE_APP = HOST + "api/share_app";
    public static final String START_PIC_URL = HOST + "api/start_pic_url";
    public static final String THIRD_UNBIND = HOST + "api/third_unbind";
    public static final String TOPIC_CANWATCH = HOST + "api/topic_canwatch";
    public static final String TOPIC_CATEGORY_LIST = HOST + "api/topic_category_list";
    public static final String TOPIC_COMMENT = HOST + "api/topic_comment";
    public static final String TOPIC_COMMENT_LIST = HOST + "api/topic_comment_list";
    public static final String TOPIC_DELETE = HOST + "api/topic_delete";
    /**
     * The path keeps this spelling, "topic_freiend_watch", which differs from TOPIC_FRIEND_LIST
     * below.
     */
    public static final String TOPIC_FREIEND_WATCH = HOST + "api/topic_freiend_watch";
    public static final String TOPIC_FRIEND_LIST = HOST + "api/topic_friend_list";
    public static final String TOPIC_HOT_CATEGORY = HOST + "api/topic_hot_category";
    public static final String TOPIC_HOT_LIST = HOST + "api/topic_hot_list";
    public static final String TOPIC_LIST = HOST + "api/topic_list";
    public static final String TOPIC_LIST_WATCH = HOST + "api/topic_list_watch";
    public static final String TOPIC_MINE_MSG = HOST + "api/topic_mine_msg";
    public static final String TOPIC_MSGMYCOMMENT_LIST = HOST + "api/topic_msgmycomment_list";
    public static final String TOPIC_MSGMYMONEY_LIST = HOST + "api/topic_msgmymoney_list";
    public static final String TOPIC_MSGMYZAN_LIST = HOST + "api/topic_msgmyzan_list";
    public static final String TOPIC_MSGSYSTEM_LIST = HOST + "api/topic_msgsystem_list";
    public static final String TOPIC_MSG_LIST = HOST + "api/topic_msg_list";
    public static final String TOPIC_MYPHOTO_LIST = HOST + "api/topic_myphoto_list";
    public static final String TOPIC_OTHERPHOTO_LIST = HOST + "api/topic_otherphoto_list";
    public static final String TOPIC_OTHER_MSG = HOST + "api/topic_other_msg";
    public static final String TOPIC_PLATEHOME_LIST = HOST + "api/topic_platehome_list";
    public static final String TOPIC_PUBLISH = HOST + "api/topic_publish";
    /**
     * Sharing a topic has its own path here, separate from SHARE_APP, which serves the app as a
     * whole.
     */
    public static final String TOPIC_SHARE = HOST + "api/topic_share";
    public static final String TOPIC_USER_INFO = HOST + "api/topic_user_info";
    public static final String TOPIC_VIDEO = HOST + "api/topic_video";
    public static final String TOPIC_VIDEO_LIST = HOST + "api/topic_video_list";
    public static final String TOPIC_WATCH = HOST + "api/topic_watch";
    public static final String TOPIC_WATCH_INFO = HOST + "api/topic_watch_info";
    public static final String TOPIC_ZAN = HOST + "api/topic_zan";
    public static final String URL_BINDING_PHONE_THIRD = HOST + "api/url_binding_phone_third";
    public static final String URL_COMMENT = HOST + "api/url_comment";
    public static final String URL_FAVOR = HOST + "api/url_favor";
    public static final String URL_FAVOR_LIST = HOST + "api/url_favor_list";
    public static final String URL_FEEDBACK = HOST + "api/url_feedback";
    public static final String URL_GET_CODE = HOST + "api/url_get_code";
    public static final String URL_NEWTHINGS = HOST + "api/url_newthings";
    public static final String URL_UPDATE = HOST + "api/url_update";
    /**
     * Pictures sent to this address may first be staged in the uploading folder under external
     * storage that Constants names.
     */
    public static final String URL_UPLOAD_PHOTO = HOST + "api/url_upload_photo";
    public static final String USER_FINDPASSWORD = HOST + "api/user_findpassword";
    public static final String USER_IMFORMATION = HOST + "api/user_imformation";
    public static final String USER_LOGIN = HOST + "api/user_login";
    public static final String USER_REGISTER = HOST + "api/user_register";
    public static final String USER_REGISTER_PROTOCAL = HOST + "api/user_register_protocal";
    /**
     * Last of the flat endpoints; the nested classes below group the channel files, which are
     * static JSON files under "channels/" and not "api/" calls.
     */
    public static final String USER_REPORT = HOST + "api/user_report";

    /**
     * Bottom-bar tabs of the main screen.
     */
    public static class MainChannelList {
        public static final String url = HOST + "channels/main.json";
    }

    /**
     * Sub-channels of the home tab, used when the tab brings no list of its own.
     */
    public static class HomeChannelList {
        public static final String url = HOST + "channels/home.json";
    }

    /**
     * Sub-channels of its tab, loaded from audition.json under the same channels folder.
     */
    public static class AuditionChannellList {
        public static final String url = HOST + "channels/audition.json";
    }

    /**
     * Groups the community tab's channel file with one api call of its own.
     */
    public static class CommunityChannelList {
        public static final String url = HOST + "channels/community.json";
        /**
         * Lies under "api/" and not "channels/", so it is a request to the back end and not a
         * static channel file.
         */
        public static final String TOPIC_HOME = HOST + "api/topic_home";
    }

    /**
     * Each of these two tab groups holds only its channel file address.
     */
    public static class LifeChannelList {
        public static final String url = HOST + "channels/life.json";
    }

    public static class ServiceChannelList {
        public static final String url = HOST + "channels/service.json";
    }

    /**
     * Icon of the floating report button on list pages.
     */
    public static class IconUrl {
        /**
         * Lies under "api/" although it is grouped with the channel classes, so the icon address
         * comes from a back-end call.
         */
        public static final String ICON_URL = HOST + "api/icon_url";
    }
}
