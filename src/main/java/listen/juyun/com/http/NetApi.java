/*
 * The addresses of the back end the listening part talks to (audio books, the SDK login, VIP,
 * orders, and the news and community calls of its own screens). Every address is built on one base,
 * HOST, which points at this machine (the stand-in server, http://127.0.0.1:8089/ by default) and
 * can be set with the system property "server.url" (read once, when this class is first used).
 * Requests go to HOST + "listen/api/<name of the constant in lower case>", where the server gives
 * the listening part's answers; the channel arrays lie under HOST + "channels/" (its main screen's
 * tabs in channels/listen.json). Relative addresses that the server hands out are joined to
 * getHomeURL(), book covers to getHomesURL().
 */
package listen.juyun.com.http;

public class NetApi {

    public static final String HOST = withSlash(System.getProperty("server.url", "http://127.0.0.1:8089/"));

    private static final String API = HOST + "listen/api/";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Base of every relative address the server hands out (list pages, pictures, share pages).
     */
    public static String getHomeURL() {
        return HOST;
    }

    /**
     * Base of a relative book cover in the listening screens.
     */
    public static String getHomesURL() {
        return HOST;
    }

    public static final String ABOUT_US = API + "about_us";
    public static final String APP_CONFIG = API + "app_config";
    public static final String ARTICAL_IS_COLLECTION = API + "artical_is_collection";
    public static final String ARTICAL_ZAN_DOC = API + "artical_zan_doc";
    public static final String ARTICAL_ZAN_STATUS = API + "artical_zan_status";
    public static final String COLUMN_LIST = API + "column_list";
    public static final String COMMENT_LIST = API + "comment_list";
    public static final String TOPIC_COMMENT_LIST = API + "topic_comment_list";
    public static final String COMPANY_WATCH = API + "company_watch";
    public static final String COMPANY_WATC_STATUS = API + "company_watc_status";
    public static final String DELETE_BAOLIAO_URL = API + "delete_baoliao_url";
    public static final String DELETE_COLLECT_URL = API + "delete_collect_url";
    public static final String DELETE_HISTORY_URL = API + "delete_history_url";
    public static final String DIANZHAN = API + "dianzhan";
    public static final String GET_ARTICAL_INFO = API + "get_artical_info";
    public static final String HISTORY = API + "history";
    public static final String LISTEN_CODE_EXCHANGE = API + "listen_code_exchange";
    public static final String LISTEN_COLLECT_LIST = API + "listen_collect_list";
    public static final String LISTEN_DELETE_COLLECT_URL = API + "listen_delete_collect_url";
    public static final String LISTEN_HOME = API + "listen_home";
    public static final String LISTEN_LOAD_RECORD = API + "listen_load_record";
    public static final String POST_MINE = API + "post_mine";
    public static final String READ_HISTORY_LIST = API + "read_history_list";
    public static final String RELATIVE_NEWS = API + "relative_news";
    public static final String SEARCH = API + "search";
    public static final String SEARCH_LIST = API + "search_list";
    public static final String START_PIC_URL = API + "start_pic_url";
    public static final String TOPIC_CATEGORY_LIST = API + "topic_category_list";
    public static final String TOPIC_FRIEND_LIST = API + "topic_friend_list";
    public static final String TOPIC_HOT_LIST = API + "topic_hot_list";
    public static final String TOPIC_LIST = API + "topic_list";
    public static final String TOPIC_LIST_WATCH = API + "topic_list_watch";
    public static final String TOPIC_WATCH_INFO = API + "topic_watch_info";
    public static final String TOPIC_ZAN_LIST = API + "topic_zan_list";
    public static final String URL_COMMENT = API + "url_comment";
    public static final String URL_FAVOR = API + "url_favor";
    public static final String URL_NEWTHINGS = API + "url_newthings";
    public static final String URL_SDK_LOGIN = API + "url_sdk_login";
    public static final String URL_UPDATE = API + "url_update";
    public static final String USER_IMFORMATION = API + "user_imformation";
    public static final String USER_ORDER = API + "user_order";
    public static final String USER_ORDER_LIST = API + "user_order_list";
    public static final String USER_PAY_STATUS = API + "user_pay_status";
    public static final String USER_PLAY_PERMISSION = API + "user_play_permission";
    public static final String USER_PRESENTER = API + "user_presenter";
    public static final String USER_TAB_COLUMN = API + "user_tab_column";
    public static final String USER_VIP_COLUMN = API + "user_vip_column";

    public static class MainChannelList {
        public static final String url = HOST + "channels/listen.json";
    }

    public static class HomeChannelList {
        public static final String url = HOST + "channels/home.json";
    }

    public static class AuditionChannellList {
        public static final String url = HOST + "channels/audition.json";
    }

    public static class CommunityChannelList {
        public static final String url = HOST + "channels/community.json";
        public static final String TOPIC_HOME = API + "topic_home";
    }

    public static class LifeChannelList {
        public static final String url = HOST + "channels/life.json";
    }

    public static class ServiceChannelList {
        public static final String url = HOST + "channels/service.json";
    }

    public static class ButtonChannelList {
        public static final String url = HOST + "channels/button.json";
    }

    public static class IconUrl {
        public static final String ICON_URL = API + "icon_url";
    }
}
