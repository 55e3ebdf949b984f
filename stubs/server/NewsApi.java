/*
 * Part of the stand-in for the app's back end (stubs/server). The main app's start-up, news, comment,
 * video/live, search and user-centre calls: app config,
 * start picture, adverts, channel arrays, list pages, per-article counters, likes, favourites, read
 * history, comments with replies and likes, live stream addresses and programme guides, search by
 * title, messages, citizen reports, feedback, uploads and the simple HTML pages the app opens.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class NewsApi {
    private static final String[] SENSITIVE = {"赌博", "暴力", "诈骗"};

    private NewsApi() {
    }

    static void register(Map<String, Server.Handler> t, Store s) {
        // start / config
        t.put("app_config", r -> J.copy(s.data.getAsJsonObject("config")));
        t.put("start_pic_url", r -> startPic(s));
        t.put("adavert", r -> adverts(s));
        t.put("adavert_jump_url", r -> advertClick(s, r));
        t.put("add_advert_click", t.get("adavert_jump_url"));
        t.put("url_update", r -> update(s));
        t.put("personal_info", r -> {
            JsonObject o = J.copy(s.data.getAsJsonObject("personal"));
            o.addProperty("status", 1);
            return o;
        });
        t.put("my_menu", r -> menu(s));
        t.put("icon_url", r -> J.o("status", 1, "photo", s.img("report_icon")));
        for (String c : new String[]{"main", "home", "audition", "community", "life", "service", "button"}) {
            t.put(c + "channellist", r -> channels(s, c));
        }
        t.put("auditionchannelllist", r -> channels(s, "audition"));
        t.put("column_list", r -> columnList(s, r));
        for (String p : new String[]{"about_us", "help", "user_register_protocal", "share_app", "daily_task", "gold_detail", "live_fans"}) {
            t.put(p, r -> page(s, r, "page/" + p + ".html"));
        }
        // news
        t.put("get_artical_info", r -> articleInfo(s, r));
        t.put("relative_news", r -> relative(s, r));
        t.put("history", r -> r.has("gid") ? ListenApi.history(s, r) : history(s, r));
        t.put("artical_zan_status", r -> {
            String id = r.any("id", "globalid");
            boolean liked = s.liked("article", id, s.who(r));
            return J.o("status", liked ? 1 : 0, "message", liked ? "已点赞" : "未点赞", "zancount", s.likeCount("article", id));
        });
        t.put("artical_zan_doc", r -> {
            String id = r.any("id", "globalid");
            boolean on = s.toggleLike("article", id, s.who(r));
            return J.o("status", 1, "message", on ? "点赞成功" : "取消点赞成功", "zancount", s.likeCount("article", id));
        });
        t.put("artical_is_collection", r -> {
            if (r.has("gid")) return ListenApi.isFavourite(s, r);
            String id = r.any("GlobalID", "globalid", "item_gid", "id");
            boolean in = findRecord(s.favourites.get(s.who(r)), "parent", id) != null;
            return J.o("status", in ? 1 : 0, "message", in ? "已收藏" : "未收藏");
        });
        t.put("url_favor", r -> r.has("gid") ? ListenApi.toggleFavourite(s, r) : favour(s, r));
        t.put("delete_collect_url", r -> {
            int n = removeRecords(s, s.favourites.get(s.who(r)), "parent", r.any("item_gid", "gid", "GlobalID"));
            return n > 0 ? J.ok("删除成功", null) : J.fail("删除失败，未找到该收藏");
        });
        // comments
        t.put("comment_list", r -> commentList(s, r, r.any("globalid", "GlobalID", "contentid")));
        t.put("url_comment", r -> comment(s, r));
        t.put("dianzhan", r -> {
            String docid = r.any("docid", "id");
            if (!s.comments.containsKey(docid)) return J.fail("评论不存在");
            boolean on = s.toggleLike("comment", docid, s.who(r));
            if (on) s.message(J.s(s.comments.get(docid), "userid"), 3, "新点赞", nickOf(s, r) + "赞了你的评论");
            return on ? J.o("status", 1, "message", "点赞成功", "result", new JsonObject())
                    : J.o("status", 2, "message", "取消点赞成功", "result", new JsonObject());
        });
        // video / live
        t.put("m3u8", r -> m3u8(s, r));
        t.put("epg_list", r -> epg(s, r.any("globalid", "id")));
        t.put("company_watc_status", r -> {
            JsonObject c = company(s, r.any("bewatchuserid", "company"));
            if (c == null) return J.o("status", "0", "message", "无此媒体号");
            String id = J.s(c, "id");
            String uid = s.uid(r);
            return J.o("status", "1", "message", "ok", "title", J.s(c, "title"), "photo", s.img(J.s(c, "photo")),
                    "watchcount", s.followers("company", id), "watchstatus", uid != null && s.follows("company", uid, id) ? 1 : 0);
        });
        t.put("company_watch", r -> {
            String uid = s.uid(r);
            if (uid == null) return J.fail("请先登录");
            if (J.s(s.users.get(uid), "phone").isEmpty()) return J.fail("请先绑定手机号");
            JsonObject c = company(s, r.any("bewatchuserid", "companyid", "company"));
            if (c == null) return J.fail("无此媒体号");
            boolean on = s.toggleFollow("company", uid, J.s(c, "id"));
            return J.ok(on ? "关注成功" : "取消关注成功", null);
        });
        t.put("company_watch_list", r -> {
            String uid = s.uid(r);
            List<JsonObject> items = new ArrayList<>();
            if (uid != null) {
                for (String cid : s.followed("company", uid)) items.addAll(s.articlesWhere("company", cid));
            }
            return listPage(s, "watch", "关注", items, r.page());
        });
        // user centre
        t.put("topic_msg_list", r -> messages(s, r));
        t.put("topic_msgmycomment_list", r -> CommunityApi.commentsToMe(s, r));
        t.put("topic_msgmyzan_list", r -> CommunityApi.likesToMe(s, r));
        t.put("topic_msgmymoney_list", r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(s.scoreChanges(J.s(u, "userid")), r.page(), Store.PAGE_SIZE)) list.add(c);
            return J.ok("获取成功", J.o("score", J.s(u, "score"), "list", list));
        });
        t.put("topic_msgsystem_list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : Store.arr(s.data, "notices")) all.add(e.getAsJsonObject());
            JsonArray a = new JsonArray();
            for (JsonObject n : Store.page(all, r.page(), Store.PAGE_SIZE)) a.add(n);
            return J.o("status", r.has("page") ? 1 : 200, "message", "获取成功", "array", a, "result", a);
        });
        t.put("url_favor_list", r -> records(s.favourites.get(s.who(r)), r));
        // The listening part's audio history uses the same constant without per_num or deviceid.
        t.put("read_history_list", r -> r.listen || (!r.has("per_num") && !r.has("deviceid"))
                ? ListenApi.historyList(s, r) : records(s.history.get(s.who(r)), r));
        t.put("history_del", r -> {
            int n = removeRecords(s, s.history.get(s.who(r)), "id", r.any("item_gid", "id"));
            return n > 0 ? J.ok("删除成功", null) : J.fail("删除失败");
        });
        t.put("delete_history_url", r -> {
            if (r.has("gid") || r.listen) return ListenApi.deleteHistory(s, r);
            List<JsonObject> h = s.history.get(s.who(r));
            if (h != null) h.clear();
            return J.ok("删除成功", null);
        });
        t.put("push_list", r -> records(s.pushes(s.who(r)), r));
        t.put("push_del", r -> {
            int n = removeRecords(s, s.pushes(s.who(r)), "id", r.any("item_gid", "id"));
            return n > 0 ? J.ok("删除成功", null) : J.fail("删除失败，未找到该推送");
        });
        t.put("url_newthings", r -> newthings(s, r, null));
        t.put("baoliao_info", r -> newthings(s, r, r.any("contentid", "id")));
        // No screen in the tree publishes a report yet; this stores one for the report list.
        t.put("baoliao_publish", r -> {
            String uid = s.uid(r);
            if (uid == null) return J.fail("请先登录");
            if (r.p("content").isEmpty()) return J.fail("请填写爆料内容");
            String id = s.nextId();
            String[] photos = r.any("photos", "photo").isEmpty() ? new String[0] : r.any("photos", "photo").split(",");
            JsonObject b = J.o("itemid", id, "userid", uid, "title", r.p("title").isEmpty() ? r.p("content") : r.p("title"),
                    "content", r.p("content"), "time", Store.now(), "user_location", r.any("location", "user_location"),
                    "photolist", J.v(List.of(photos)), "photos", photos.length, "baoliaostatus", "0");
            synchronized (s) {
                s.baoliao.add(0, b);
            }
            return J.ok("爆料成功，等待审核", J.o("itemid", id));
        });
        t.put("delete_baoliao_url", r -> {
            String uid = s.uid(r);
            boolean removed = uid != null && s.baoliao.removeIf(b -> J.s(b, "itemid").equals(r.p("id")) && J.s(b, "userid").equals(uid));
            return J.o("status", removed ? "1" : "0", "message", removed ? "删除成功" : "删除失败");
        });
        t.put("url_feedback", r -> {
            if (r.p("content").isEmpty()) return J.fail("请填写反馈内容");
            s.feedback.add(J.o("content", r.p("content"), "contact", r.p("contact"), "userid", s.uid(r), "date", Store.now()));
            return J.ok("提交成功，感谢您的反馈", null);
        });
        t.put("user_report", r -> {
            s.reports.add(J.o("title", r.p("title"), "parentId", r.p("parentId"), "userId2", r.p("userId2"), "type", r.p("type"),
                    "reason", r.p("reason"), "photo", r.p("photo"), "userName", r.p("userName"), "date", Store.now()));
            return J.o("status", 200, "message", "举报成功，我们会尽快处理");
        });
        t.put("url_upload_photo", r -> upload(s, r));
        t.put("check_word", r -> {
            String w = r.p("word");
            for (String bad : SENSITIVE) {
                if (w.contains(bad)) return J.o("status", 1, "code", 200, "type", 1, "word", bad, "message", "含有敏感词");
            }
            return J.o("status", 1, "code", 200, "type", 0, "word", w, "message", "ok");
        });
        // search
        t.put("search", r -> search(s, r));
        t.put("hot_keywords", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement k : Store.arr(s.data, "keywords")) a.add(J.o("keywords", k.getAsString()));
            return a;
        });
    }

    // ---------------------------------------------------------------- start / config

    private static JsonObject startPic(Store s) {
        JsonObject p = J.copy(s.data.getAsJsonObject("startpic"));
        p.addProperty("status", 1);
        p.addProperty("message", "获取成功");
        p.addProperty("photo", s.img(J.s(p, "photo")));
        p.addProperty("preloadPhoto", s.img(J.s(p, "preloadPhoto")));
        p.addProperty("gif", s.url("media/" + J.s(p, "gif") + ".gif"));
        p.addProperty("video", s.url("media/" + J.s(p, "video")));
        p.addProperty("href", J.s(p, "href").isEmpty() ? "" : s.url(J.s(p, "href")));
        return p;
    }

    private static JsonArray adverts(Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(s.data, "adverts")) {
            JsonObject a = J.copy(e.getAsJsonObject());
            String photo = s.img(J.s(a, "Photo"));
            a.addProperty("Photo", photo);
            a.addProperty("Photo1", photo);
            a.addProperty("Photo2", photo);
            a.addProperty("href", s.url(J.s(a, "href")));
            a.addProperty("advert", true);
            a.addProperty("recommen", false);
            a.addProperty("notice", false);
            a.addProperty("PublishDate", J.s(a, "onlinetime"));
            a.add("list", new JsonArray());
            a.add("noticelist", new JsonArray());
            out.add(a);
        }
        return out;
    }

    private static Object advertClick(Store s, Req r) {
        String id = r.p("id");
        synchronized (s) {
            s.advertClicks.merge(id, 1, Integer::sum);
        }
        for (JsonElement e : Store.arr(s.data, "adverts")) {
            if (J.s(e.getAsJsonObject(), "id").equals(id)) return J.Res.redirect(s.url(J.s(e.getAsJsonObject(), "href")));
        }
        return page(s, r, "page/advert.html");
    }

    private static JsonObject update(Store s) {
        JsonObject u = J.copy(s.data.getAsJsonObject("update"));
        String apk = s.url("media/app-" + J.s(u, "version") + ".apk");
        u.addProperty("status", 1);
        u.addProperty("linkurl", apk);
        u.addProperty("update", apk);
        u.addProperty("log", J.s(u, "summary"));
        return u;
    }

    private static JsonArray menu(Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(s.data, "menu")) {
            JsonObject m = J.copy(e.getAsJsonObject());
            m.addProperty("photo", s.img(J.s(m, "photo")));
            out.add(m);
        }
        return out;
    }

    /** A channel array: "main" is the bottom bar, the others the channel sets of data.json. */
    static JsonArray channels(Store s, String name) {
        name = name.toLowerCase().replace("_", "").replaceAll("channel+list$", "");
        if (name.equals("main") || name.equals("tabs")) return Store.arr(s.data, "tabs").deepCopy();
        if (name.equals("listen")) return Store.arr(Store.obj(s.data, "listen"), "tabs").deepCopy(); // the listening main screen's tabs
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(Store.obj(s.data, "channels"), name)) out.add(channel(e.getAsJsonObject()));
        return out.size() == 0 && !name.equals("home") ? channels(s, "home") : out;
    }

    private static JsonObject channel(JsonObject c) {
        JsonObject o = J.o("channelName", J.s(c, "channelName"), "channelID", J.s(c, "channelID"), "listUrl", J.s(c, "listUrl"),
                "exlink", false, "community", false, "baoliao", false, "watch", false, "tv", false, "channelType", "",
                "companyid", null);
        for (Map.Entry<String, JsonElement> e : c.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static String channelName(Store s, String id) {
        for (Map.Entry<String, JsonElement> set : Store.obj(s.data, "channels").entrySet()) {
            for (JsonElement e : set.getValue().getAsJsonArray()) {
                if (J.s(e.getAsJsonObject(), "channelID").equals(id)) return J.s(e.getAsJsonObject(), "channelName");
            }
        }
        return "新闻";
    }

    /** The user's own channel order: the ids in "channel" that are known, else the home set. */
    private static JsonArray columnList(Store s, Req r) {
        String ids = r.p("channel");
        if (ids.isEmpty()) return channels(s, "home");
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            found:
            for (Map.Entry<String, JsonElement> set : Store.obj(s.data, "channels").entrySet()) {
                for (JsonElement e : set.getValue().getAsJsonArray()) {
                    if (J.s(e.getAsJsonObject(), "channelID").equals(id.trim())) {
                        out.add(channel(e.getAsJsonObject()));
                        break found;
                    }
                }
            }
        }
        return out.size() == 0 ? channels(s, "home") : out;
    }

    static JsonObject company(Store s, String id) {
        for (JsonElement e : Store.arr(s.data, "companies")) {
            JsonObject c = e.getAsJsonObject();
            if (J.s(c, "id").equals(id) || J.s(c, "juxian_userid").equals(id)) return c;
        }
        return null;
    }

    static String companyTitle(Store s, String id) {
        JsonObject c = company(s, id);
        return c == null ? "媒体号" : J.s(c, "title");
    }

    // ---------------------------------------------------------------- list pages and content

    /** A list page (RecyclerViewMoreBean) of the given items, ten a page, banners on page 1. */
    static JsonObject listPage(Store s, String id, String name, List<JsonObject> items, int page) {
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(items, page, Store.PAGE_SIZE)) list.add(s.newsBean(a));
        JsonArray slides = new JsonArray();
        if (page == 1) for (JsonObject a : items) if ("true".equals(J.s(a, "slide"))) slides.add(s.newsBean(a));
        return J.o("status", 1, "message", "获取成功", "list_id", id, "list_name", name,
                "pagecount", String.valueOf(Store.pages(items.size(), Store.PAGE_SIZE)), "serial", "news" + id,
                "showcategory", "0", "baoliao", false, "location", 0, "photo", s.img("report_button"),
                "buttonname", "我要爆料", "baoliaotitle", "", "mybaoliaotitle", "", "contentUrl", "", "doc_type", "0",
                "categoryList", new JsonArray(), "list_slide", slides, "list", list, "result", list);
    }

    /** The HTML page of an article. */
    static Object articlePage(Store s, String id) {
        JsonObject a = s.articles.get(id);
        if (a == null) return J.Res.notFound();
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(J.s(a, "title"))).append("</h1><p class=\"info\">").append(esc(J.s(a, "docfrom")))
                .append(" ").append(esc(J.s(a, "date"))).append("</p>");
        if (!J.s(a, "photo").isEmpty()) body.append("<img src=\"").append(s.img(J.s(a, "photo"))).append("\" width=\"100%\"/>");
        String text = J.s(a, "text").isEmpty() ? J.s(a, "summary") : J.s(a, "text");
        for (String para : text.split("\\|")) body.append("<p>").append(esc(para)).append("</p>");
        // An item with a stream plays it through the app's page bridge (JSInterface.startVideo).
        if (!J.s(a, "video").isEmpty()) {
            body.append("<p><a href=\"javascript:JSInterface.startVideo('").append(s.url("media/" + J.s(a, "video")))
                    .append("')\">").append("1".equals(J.s(a, "audio")) ? "收听" : "播放").append("</a></p>");
        }
        return html(J.s(a, "title"), body.toString());
    }

    /** The content JSON of a video, live channel, gallery or film. */
    static Object contentJson(Store s, String id) {
        JsonObject movie = ListenApi.movie(s, id);
        if (movie != null) return J.a(movie);
        JsonObject a = s.articles.get(id);
        if (a == null) return J.Res.notFound();
        String photo = s.img(J.s(a, "photo"));
        String wap = s.url("content/" + id + ".shtml");
        if ("2".equals(J.s(a, "doc_type"))) {
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= Math.max(1, J.i(a, "pics")); i++) {
                pics.add(J.o("picbsurl", s.img(J.s(a, "photo") + "_" + i), "picstitle", J.s(a, "title") + " " + i,
                        "picssummary", J.s(a, "summary")));
            }
            return J.o("status", 1, "contentID", id, "title", J.s(a, "title"), "summary", J.s(a, "summary"), "pics", pics);
        }
        if (J.i(a, "mediatype") > 0) {
            String live = J.s(a, "td_liveid");
            return J.a(J.o("videourl", s.url("media/live/" + live + ".m3u8"), "title", J.s(a, "title"), "summary", J.s(a, "summary"),
                    "autor", J.s(a, "author"), "wapurl", wap, "audio", "1".equals(J.s(a, "audio")) ? "1" : "0", "time", J.s(a, "date"),
                    "juxian_companyid", J.s(a, "company").isEmpty() ? "0" : J.s(a, "company"), "td_liveid", live, "photo", photo));
        }
        JsonObject v = J.o("GlobalID", id, "globalID", id, "globalid", id, "title", J.s(a, "title"),
                "videourl", s.url("media/" + J.s(a, "video")), "wapurl", wap, "summary", J.s(a, "summary"), "time", J.s(a, "date"),
                "audio", "1".equals(J.s(a, "audio")) ? "1" : "0", "photo", photo,
                "juxian_companyid", J.s(a, "company").isEmpty() ? "0" : J.s(a, "company"));
        // The video screen splits the body on "[\n" and "\n]", so the layout is kept exactly.
        return J.Res.text("application/json; charset=utf-8", "[\n" + J.GSON.toJson(v) + "\n]");
    }

    /** The article detail JSON of the listening part's information page (content_N.shtml?article_id=). */
    static Object information(Store s, String id) {
        JsonObject a = s.articles.get(id);
        if (a == null) return new JsonArray();
        return J.a(J.o("title", J.s(a, "title"), "summary", J.s(a, "summary"), "content", J.s(a, "text").replace("|", "\n"),
                "docfrom", J.s(a, "docfrom"), "jushi_photo", s.img(J.s(a, "photo")), "publishdate", J.s(a, "date"),
                "shareurl", s.url("content/" + id + ".shtml")));
    }

    private static JsonObject articleInfo(Store s, Req r) {
        JsonArray out = new JsonArray();
        for (String id : r.p("globalids").split(",")) {
            id = id.trim();
            JsonObject a = s.articles.get(id);
            JsonObject p = a == null ? s.posts.get(id) : null;
            out.add(J.o("globalid", id, "commentnum", String.valueOf(s.commentCount(id)),
                    "readcount", String.valueOf(s.reads.getOrDefault(id, 0)), "date", a == null ? "" : J.s(a, "date"),
                    "views", String.valueOf(s.reads.getOrDefault(id, 0)), "livestatus", "1",
                    "photo", a == null ? "" : s.img(J.s(a, "photo")), "title", a == null ? (p == null ? "" : J.s(p, "title")) : J.s(a, "title"),
                    "doc_from", a == null ? "" : J.s(a, "docfrom"), "duration", "03:00", "href", "",
                    "share", String.valueOf(s.shares.getOrDefault(id, 0)), "video_url", a == null || J.s(a, "video").isEmpty() ? "" : s.url("media/" + J.s(a, "video"))));
        }
        return J.ok("获取成功", out);
    }

    private static JsonObject relative(Store s, Req r) {
        String id = r.any("contentid", "globalid");
        JsonObject a = s.articles.get(id);
        List<JsonObject> items = new ArrayList<>();
        if (a != null) for (JsonObject o : s.articlesWhere("ch", J.s(a, "ch"))) if (!J.s(o, "id").equals(id)) items.add(o);
        return listPage(s, "relative", "相关", items, 1);
    }

    private static JsonObject history(Store s, Req r) {
        String id = r.any("globalid", "GlobalID", "id");
        int n;
        synchronized (s) {
            n = s.reads.merge(id, 1, Integer::sum);
            List<JsonObject> h = s.history.computeIfAbsent(s.who(r), k -> new ArrayList<>());
            h.removeIf(o -> J.s(o, "parent").equals(id));
            h.add(0, s.collection(s.nextId(), s.articles.get(id), id, "", r.p("url"), ""));
        }
        return J.o("status", 1, "message", "ok", "readcount", String.valueOf(n));
    }

    private static JsonObject favour(Store s, Req r) {
        String id = r.any("item_gid", "GlobalID", "globalid");
        if (id.isEmpty()) return J.fail("收藏失败");
        synchronized (s) {
            List<JsonObject> f = s.favourites.computeIfAbsent(s.who(r), k -> new ArrayList<>());
            if (findRecord(f, "parent", id) != null) return J.ok("已收藏", null);
            f.add(0, s.collection(s.nextId(), s.articles.get(id), id, r.any("title", "Title"), r.p("url"), r.p("photo")));
        }
        return J.ok("收藏成功", null);
    }

    static JsonObject findRecord(List<JsonObject> list, String key, String value) {
        if (list == null) return null;
        synchronized (list) {
            for (JsonObject o : list) if (J.s(o, key).equals(value)) return o;
        }
        return null;
    }

    /** Removes the records whose key is one of the comma-separated values; returns how many. */
    static int removeRecords(Store s, List<JsonObject> list, String key, String values) {
        if (list == null || values.isEmpty()) return 0;
        int n = 0;
        synchronized (s) {
            for (String v : values.split(",")) {
                String id = v.trim();
                if (list.removeIf(o -> J.s(o, key).equals(id))) n++;
            }
        }
        return n;
    }

    /** A CollectionBean page: status 1 with result.list, or status 0 when empty. */
    static JsonObject records(List<JsonObject> all, Req r) {
        List<JsonObject> items = all == null ? List.of() : Store.page(all, r.page(), Math.max(1, r.num("per_num", Store.PAGE_SIZE)));
        JsonArray list = new JsonArray();
        for (JsonObject o : items) list.add(o);
        return J.o("status", list.size() == 0 ? 0 : 1, "message", list.size() == 0 ? "暂无数据" : "获取成功", "result", J.o("list", list));
    }

    // ---------------------------------------------------------------- comments

    static JsonObject commentList(Store s, Req r, String target) {
        List<JsonObject> all = s.commentList(target, s.who(r));
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.page(all, r.page(), Store.PAGE_SIZE)) list.add(c);
        // An empty list's message is the empty page's hint (CommentFirDetailFragment shows it).
        return J.ok(all.isEmpty() ? "暂无评论" : "获取成功", J.o("total", all.size(), "list", list));
    }

    /** Stores a comment (or a reply when parent is set) on an article, video, gallery or report. */
    static JsonObject comment(Store s, Req r) {
        String content = r.p("content");
        String target = r.any("item_gid", "itemid", "globalid");
        if (content.isEmpty()) return J.fail("评论内容不能为空");
        if (target.isEmpty()) return J.fail("评论对象不存在");
        String uid = s.uid(r);
        String allow = J.s(s.data.getAsJsonObject("config"), "allowcomment");
        if (allow.equals("2")) return J.fail("评论已关闭");
        if (uid == null && allow.equals("1")) return J.fail("请先登录");
        // A parent that names no stored comment ("", "0") makes a top-level comment.
        String parent = s.comments.containsKey(r.p("parent")) ? r.p("parent") : "";
        JsonObject c = s.addComment(target, uid == null ? "" : uid, content, parent, null);
        if (uid == null) c.addProperty("name", r.p("username").isEmpty() ? "网友" : r.p("username"));
        return J.ok("评论成功", J.o("id", J.s(c, "id")));
    }

    static String nickOf(Store s, Req r) {
        JsonObject u = s.user(r);
        return u == null ? "网友" : J.s(u, "nick");
    }

    // ---------------------------------------------------------------- live

    private static JsonObject m3u8(Store s, Req r) {
        String channel = r.p("c");
        String token = r.p("token");
        if (channel.isEmpty() && !token.isEmpty()) {
            try {
                String plain = new String(Base64.getMimeDecoder().decode(token.replace('|', '=')), StandardCharsets.ISO_8859_1);
                int c = plain.indexOf("&c=");
                if (c >= 0) {
                    int end = plain.indexOf('&', c + 3);
                    channel = plain.substring(c + 3, end < 0 ? plain.length() : end);
                }
            } catch (IllegalArgumentException ignored) {
                // not a token the app made
            }
        }
        for (JsonObject a : s.articles.values()) {
            if (!channel.isEmpty() && J.s(a, "td_liveid").equals(channel)) {
                return J.o("status", 1, "message", "获取成功", "address", s.url("media/live/" + channel + ".m3u8?range=shift"), "tss", "shift");
            }
        }
        return J.o("status", 0, "message", "获取直播地址失败", "address", "", "tss", "");
    }

    /** Seven days of programme guide, oldest first, the last two titled 昨天 and 今天. */
    private static JsonObject epg(Store s, String id) {
        JsonObject a = s.articles.get(id);
        JsonArray days = new JsonArray();
        if (a != null) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat label = new SimpleDateFormat("MM-dd");
            for (int back = 6; back >= 0; back--) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -back);
                String d = day.format(c.getTime());
                JsonArray epg = new JsonArray();
                for (JsonElement e : Store.arr(s.data, "epg")) {
                    JsonArray p = e.getAsJsonArray();
                    epg.add(J.o("title", p.get(0).getAsString(), "starttime", d + " " + p.get(1).getAsString() + ":00",
                            "endtime", d + " " + p.get(2).getAsString() + ":00"));
                }
                days.add(J.o("title", back == 0 ? "今天" : back == 1 ? "昨天" : label.format(c.getTime()), "epg", epg));
            }
        }
        return J.o("status", a == null ? 0 : 1, "message", a == null ? "无节目单" : "获取成功", "list", days, "result", days);
    }

    // ---------------------------------------------------------------- user centre

    private static JsonObject messages(Store s, Req r) {
        String uid = s.uid(r);
        List<JsonObject> all = uid == null ? List.of() : s.messageCentre(uid);
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.page(all, r.page(), Store.PAGE_SIZE)) list.add(m);
        return J.o("status", list.size() == 0 ? 0 : 1, "message", list.size() == 0 ? "暂无消息" : "获取成功", "result", list);
    }

    /**
     * Citizen reports: all of them (type "1"), or the signed-in user's own (type "0", or no type from
     * 我的爆料), or one by id; newest first. The reports stand under "result" (the tip-off screens) and
     * under "list", with the page count, for a channel list (RecyclerViewMoreHeadFrag) that hosts the
     * 爆料 channel, as the tag page's strip does.
     */
    private static JsonObject newthings(Store s, Req r, String only) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(s.baoliao);
        String me = s.uid(r);
        if (only == null && (r.p("type").equals("0") || r.p("type").isEmpty() && me != null)) {
            all.removeIf(b -> !J.s(b, "userid").equals(me));
        }
        for (JsonObject b : only == null ? Store.page(all, r.page(), Store.PAGE_SIZE) : all) {
            String id = J.s(b, "itemid");
            if (only != null && !id.equals(only)) continue;
            String uid = J.s(b, "userid");
            JsonObject u = s.users.get(uid);
            JsonObject o = J.o("contentID", id, "contentid", id, "itemid", id, "title", J.s(b, "title"), "content", J.s(b, "content"),
                    "name", u == null ? "网友" : J.s(u, "nick"), "avatar", u == null ? s.img("avatar1") : s.avatar(u),
                    "time", J.s(b, "time"), "user_location", J.s(b, "user_location"), "video", "", "image", "",
                    "baoliaostatus", J.s(b, "baoliaostatus"), "baoliaostatusdesc", "1".equals(J.s(b, "baoliaostatus")) ? "已审核" : "待审核",
                    "status", J.s(b, "baoliaostatus"), "commentcount", String.valueOf(s.commentCount(id)),
                    "url", s.url("baoliao/" + id + ".shtml"), "contentUrl", s.url("baoliao/" + id + ".shtml"));
            JsonArray given = Store.arr(b, "photolist");
            for (int i = 1; i <= 9; i++) {
                String key = i == 1 ? "photo" : "photo" + i;
                String photo = i <= given.size() ? s.url(given.get(i - 1).getAsString().trim())
                        : i <= J.i(b, "photos") ? s.img("baoliao" + id + "_" + i) : "";
                o.addProperty(key, photo);
            }
            JsonArray cl = new JsonArray();
            for (JsonObject c : s.commentList(id, s.who(r))) cl.add(c);
            o.add("commentlist", cl);
            out.add(o);
        }
        return J.o("status", out.size() == 0 ? "0" : "1", "message", out.size() == 0 ? "暂无数据" : "获取成功", "baoliao", true,
                "location", 0, "photo", s.img("report_button"), "serial", "baoliao", "doc_type", "0", "result", out,
                "list", out, "pagecount", String.valueOf(Store.pages(all.size(), Store.PAGE_SIZE)));
    }

    static Object baoliaoPage(Store s, String id) {
        for (JsonObject b : s.baoliao) {
            if (J.s(b, "itemid").equals(id)) {
                return html(J.s(b, "title"), "<h1>" + esc(J.s(b, "title")) + "</h1><p class=\"info\">" + esc(J.s(b, "time"))
                        + " " + esc(J.s(b, "user_location")) + "</p><p>" + esc(J.s(b, "content")) + "</p>");
            }
        }
        return J.Res.notFound();
    }

    /** Stores an uploaded file (field file, file[] or any file part) and returns its address. */
    static JsonObject upload(Store s, Req r) {
        if (r.files.isEmpty()) return J.fail("请选择文件");
        Req.Upload f = r.files.get(0);
        String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
        String path = "upload/" + s.nextId() + ext.toLowerCase();
        s.uploads.put(path, f.data);
        String type = ext.matches("(?i)\\.(mp4|3gp|mov)") ? "video" : "image";
        return J.o("status", 1, "code", 1, "message", "上传成功", "result", J.o("path", path, "url", s.url(path),
                "fileName", path.substring(7), "type", type));
    }

    // ---------------------------------------------------------------- search

    private static JsonObject search(Store s, Req r) {
        String kw = r.p("keyword");
        JsonArray list = new JsonArray();
        if (r.has("category") || r.has("vip") || r.has("lianzai")) {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject b : ListenApi.books(s)) {
                boolean cat = r.p("category").isEmpty() || J.s(b, "channel").equals(r.p("category"));
                boolean vip = r.p("vip").isEmpty() || r.p("vip").equals("-1") || J.s(b, "vip").equals(r.p("vip")); // -1: any
                boolean lianzai = r.p("lianzai").isEmpty() || r.p("lianzai").equals("-1") || J.s(b, "lianzai").equals(r.p("lianzai"));
                if (cat && vip && lianzai && J.s(b, "name").contains(kw)) hits.add(b);
            }
            for (JsonObject b : Store.page(hits, r.page(), Store.PAGE_SIZE)) list.add(ListenApi.bookItem(s, b));
        } else if (!kw.isEmpty()) {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : s.articles.values()) if (J.s(a, "title").contains(kw)) hits.add(a);
            for (JsonObject a : Store.page(hits, r.page(), Store.PAGE_SIZE)) list.add(s.newsBean(a));
        }
        return J.o("status", 1, "code", 200, "message", list.size() == 0 ? "没有找到相关内容" : "获取成功", "data", list,
                "result", J.o("list", list));
    }

    // ---------------------------------------------------------------- HTML pages

    private static final Map<String, String> TITLES = Map.of("about_us", "关于我们", "help", "帮助中心",
            "user_register_protocal", "用户协议", "share_app", "邀请好友", "daily_task", "每日任务", "gold_detail", "积分明细",
            "live_fans", "粉丝榜", "grade", "会员等级", "anchor-show", "主播秀", "anchor-live", "直播列表");

    /** A simple HTML page for page/<name>.html, share/... and include/...; knows the user by session. */
    static Object page(Store s, Req r, String path) {
        if (path.startsWith("share/post/")) {
            String id = Server.name(path);
            JsonObject p = s.posts.get(id);
            return p == null ? J.Res.notFound() : html(J.s(p, "title"), "<h1>" + esc(J.s(p, "title")) + "</h1><p>" + esc(J.s(p, "content")) + "</p>");
        }
        String name = Server.name(path);
        String title = TITLES.getOrDefault(name, "页面");
        JsonObject u = s.user(r);
        StringBuilder b = new StringBuilder("<h1>").append(title).append("</h1>");
        switch (name) {
            case "daily_task":
            case "gold_detail":
            case "grade":
                b.append(u == null ? "<p>请先登录</p>" : "<p>" + esc(J.s(u, "nick")) + "，您的积分：" + J.i(u, "score")
                        + "，等级：LV" + (1 + J.i(u, "score") / 100) + "</p>");
                break;
            case "anchor-show":
            case "anchor-live":
            case "live_fans":
                b.append("<p>").append(esc(companyTitle(s, r.any("id", "cid", "company", "uid")))).append("</p>");
                break;
            default:
                b.append("<p>本页面由本地服务提供。</p>");
        }
        return html(title, b.toString());
    }

    static J.Res html(String title, String body) {
        return J.Res.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>");
    }

    static String esc(String x) {
        return x.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
