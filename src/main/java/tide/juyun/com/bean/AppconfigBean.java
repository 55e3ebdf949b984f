/*
 * Holds the app configuration response as public fields on top of ResultBean. Every switch and
 * mode value is stored as a String, so checks must compare against strings such as "0" or "1", not
 * ints.
 */
package tide.juyun.com.bean;

/**
 * APP配置接口bean实体类
 */
public class AppconfigBean extends ResultBean {
    public String Audit_avator;
    public String photo;
    public String function_switch;
    public String Audit_nickname;
    public String third_option;
    public String sensitive_word;
    public String background_photo;
    public String showread;//首页置顶下面是否显示 已阅 xxx未阅读
    public String juxiancreate;//创建是否显示
    public String listType;//0是我的频道模式，1是自定义
    /**
     * The number chooses which top-title tabs are combined, so a new layout needs a new code.
     */
    public String TopTitleSwitch; // 1：城市选择；2：媒体+我的；3：电台+我的；4：媒体+电台+我的；5：城市+媒体+我的；6：城市+电台+我的；7：城市+电台+媒体+我的
    public String selectionDepartment;//显示不同的单位频道
    public String showtime;//资讯是否展示时间
    public String showtype;//资讯是否展示类型
    public String category;//资讯的具体内容展示模式
    public String allowcomment;//资讯详情的评论发布 0：允许所有用户评论；1：登录用户不允许评论；2：不允许所有用户评论
    public String showcomment;//资讯底部评论列表显示 0：展示；1：不展示；
    public String background_color;//背景颜色值 偏灰 #E5E5E5 偏白 #FFFFFF
    public String background;
    public String bugly;
    public String tv_background_photo;
    public String baidu_tongji;
    public String tongji;
    /**
     * Note the inverted sense: "0" forces login and "1" does not.
     */
    public String mandatoryLogin;//强制登录   返回 0强制登陆，1不强制
    public String WordColor;//布局字体颜色 0黑色，1白色
    public String siteflag;//站点标记
    public String showcommunity;//是否显示社区  0不显示 ，1显示
}
