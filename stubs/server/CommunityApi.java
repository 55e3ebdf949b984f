/*
 * Part of the stand-in for the app's back end (stubs/server). The community calls: the
 * community home, post lists (all, by plate, by topic, of friends, of followed topics, hot, mine, of a
 * user, videos), plates and topics with follow state, post likes, comments, shares, deletion,
 * following users and companies, follower lists, profile counters, photo albums, company home pages,
 * publishing a post, and the "comments/likes to me" message lists built from what was stored.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CommunityApi {
    private CommunityApi() {
    }

    static void register(Map<String, Server.Handler> t, Store s) {
        t.put("topic_home", r -> {
            JsonArray plates = new JsonArray();
            JsonArray topics = new JsonArray();
            JsonArray anchors = new JsonArray();
            String uid = s.uid(r);
            for (JsonElement e : Store.arr(s.data, "plates")) {
                plates.add(plate(s, e.getAsJsonObject(), uid));
                for (JsonElement c : Store.arr(e.getAsJsonObject(), "topics")) topics.add(topic(s, c.getAsJsonObject(), uid));
            }
            // 圈子大V: the media accounts, each tile showing its name and opening its company home.
            for (JsonElement e : Store.arr(s.data, "companies")) {
                JsonObject c = companyChild(s, e.getAsJsonObject(), uid);
                c.addProperty("name", J.s(c, "title"));
                anchors.add(c);
            }
            return J.ok("获取成功", J.o("slide", s.url("community/slide.json"), "plate", plates,
                    "compere_recomment", anchors, "hottopic", topics, "hotpost", postList(s, r, hot(s), 1)));
        });
        Server.Handler all = r -> posts(s, r, filter(s, r, "all"));
        t.put("topic_list", all);
        t.put("topic_friend_list", r -> posts(s, r, filter(s, r, "friend")));
        t.put("topic_list_watch", r -> posts(s, r, filter(s, r, "watch")));
        t.put("topic_category_list", all);
        t.put("topic_hot_list", r -> posts(s, r, hot(s)));
        t.put("post_mine", r -> {
            String uid = s.uid(r);
            if (uid == null) return J.fail("请先登录");
            return posts(s, r, byUser(s, uid, r.p("isvideo").equals("1")));
        });
        t.put("post_other", r -> posts(s, r, byUser(s, r.any("userid", "bewatchuserid"), r.p("isvideo").equals("1"))));
        Server.Handler videos = r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : filter(s, r, "all")) if (!J.s(p, "video").isEmpty()) out.add(p);
            return posts(s, r, out);
        };
        t.put("topic_video_list", videos);
        t.put("topic_video", videos);
        t.put("topic_publish", r -> publish(s, r));
        t.put("post_publish", t.get("topic_publish"));
        Server.Handler topicGroups = r -> {
            String uid = s.uid(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.arr(s.data, "plates")) {
                JsonObject p = e.getAsJsonObject();
                // The topic finder always sends plateid "0": every board.
                if (r.p("plateid").isEmpty() || r.p("plateid").equals("0") || J.s(p, "id").equals(r.p("plateid"))) out.add(plate(s, p, uid));
            }
            return r.page() > 1 ? J.fail("暂无数据") : J.ok("获取成功", out);
        };
        t.put("topic_canwatch", topicGroups);
        // Hot topics: one flat list of topics, most posts first (HotTopicBean).
        t.put("topic_hot_category", r -> {
            String uid = s.uid(r);
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : Store.arr(s.data, "plates")) {
                for (JsonElement c : Store.arr(e.getAsJsonObject(), "topics")) topics.add(topic(s, c.getAsJsonObject(), uid));
            }
            topics.sort((a, b) -> Integer.compare(J.i(b, "participate"), J.i(a, "participate")));
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(topics, r.page(), Store.PAGE_SIZE)) out.add(o);
            return out.size() == 0 ? J.fail("暂无话题") : J.ok("获取成功", out);
        });
        t.put("company_canwatch", r -> {
            String uid = s.uid(r);
            JsonArray out = new JsonArray();
            for (JsonElement ce : Store.arr(s.data, "companycategories")) {
                JsonObject cat = ce.getAsJsonObject();
                // The account list always sends companycategory "0": every category.
                if (!r.p("companycategory").isEmpty() && !r.p("companycategory").equals("0") && !r.p("companycategory").equals(J.s(cat, "id"))) continue;
                JsonArray child = new JsonArray();
                for (JsonElement e : Store.arr(s.data, "companies")) {
                    JsonObject c = e.getAsJsonObject();
                    if (J.s(c, "category").equals(J.s(cat, "id"))) child.add(companyChild(s, c, uid));
                }
                out.add(J.o("title", J.s(cat, "title"), "photo", s.img("category" + J.s(cat, "id")), "topiccategory", J.s(cat, "id"),
                        "companyid", "", "child", child));
            }
            return J.ok("获取成功", out);
        });
        t.put("topic_watch", r -> {
            String uid = s.uid(r);
            if (uid == null) return J.fail("请先登录");
            boolean on = s.toggleFollow("topic", uid, r.p("topiccategory"));
            return J.ok(on ? "关注成功" : "取消关注成功", null);
        });
        t.put("topic_platehome_list", r -> {
            String uid = s.uid(r);
            for (JsonElement e : Store.arr(s.data, "plates")) {
                JsonObject p = e.getAsJsonObject();
                if (J.s(p, "id").equals(r.p("plateid"))) {
                    JsonArray topics = new JsonArray();
                    for (JsonElement c : Store.arr(p, "topics")) topics.add(topic(s, c.getAsJsonObject(), uid));
                    return J.ok("获取成功", J.o("topicphoto", s.img(J.s(p, "photo")), "title", J.s(p, "title"), "relatetopic", topics));
                }
            }
            return J.fail("版块不存在");
        });
        t.put("topic_zan", r -> {
            String id = r.any("docid", "id", "contentid");
            JsonObject p = s.posts.get(id);
            if (p == null) return J.fail("帖子不存在");
            boolean on = s.toggleLike("post", id, s.who(r));
            if (on) s.message(J.s(p, "userid"), 3, "新点赞", NewsApi.nickOf(s, r) + "赞了你的帖子");
            return J.o("status", 1, "message", on ? "点赞成功" : "取消点赞成功", "zancount", s.likeCount("post", id), "result", new JsonObject());
        });
        t.put("topic_zan_list", r -> {
            JsonArray out = new JsonArray();
            for (String who : Store.page(s.likers("post", r.any("docid", "id")), r.page(), Math.max(1, r.num("pagesize", Store.PAGE_SIZE)))) {
                JsonObject u = s.users.get(who);
                out.add(J.o("userid", u == null ? "" : who, "gender", u == null ? 0 : J.i(u, "sex"), "name", u == null ? "网友" : J.s(u, "nick"),
                        "avatar", u == null ? s.img("avatar1") : s.avatar(u), "date", Store.today()));
            }
            return J.o("status", out.size() == 0 ? 0 : 1, "message", "获取成功", "result", out);
        });
        t.put("topic_comment", r -> {
            String id = r.any("item_gid", "itemid");
            JsonObject p = s.posts.get(id);
            if (p == null) return J.fail("帖子不存在");
            JsonObject res = NewsApi.comment(s, r);
            if (J.i(res, "status") == 1 && r.p("parent").isEmpty() && !J.s(p, "userid").equals(s.uid(r))) {
                s.message(J.s(p, "userid"), 4, "新评论", NewsApi.nickOf(s, r) + "评论了你的帖子：" + r.p("content"));
            }
            return res;
        });
        t.put("topic_comment_list", r -> NewsApi.commentList(s, r, r.any("globalid", "contentid")));
        t.put("topic_share", r -> {
            String id = r.any("contentid", "id");
            synchronized (s) {
                s.shares.merge(id, 1, Integer::sum);
            }
            return J.ok("分享成功", null);
        });
        t.put("topic_delete", r -> {
            String uid = s.uid(r);
            JsonObject p = s.posts.get(r.p("contentid"));
            if (uid == null) return J.fail("请先登录");
            if (p == null || !J.s(p, "userid").equals(uid)) return J.fail("只能删除自己的帖子");
            synchronized (s) {
                s.posts.remove(r.p("contentid"));
            }
            return J.ok("删除成功", null);
        });
        t.put("topic_user_info", r -> {
            JsonObject p = s.posts.get(r.any("contentid", "id"));
            if (p == null) return J.o("status", 500, "message", "该帖子已删除", "result", new JsonObject());
            return J.ok("获取成功", post(s, p, s.who(r), s.uid(r)));
        });
        t.put("topic_freiend_watch", r -> {
            String uid = s.uid(r);
            if (uid == null) return J.fail("请先登录");
            String target = r.any("bewatchuserid", "userid");
            if (target.equals(uid)) return J.fail("不能关注自己");
            if (!s.users.containsKey(target) && postingCompany(s, target) == null) return J.fail("用户不存在");
            boolean on = s.toggleFollow("user", uid, target);
            if (on) s.message(target, 1, "新粉丝", NewsApi.nickOf(s, r) + "关注了你");
            return J.ok(on ? "关注成功" : "取消关注成功", null);
        });
        t.put("topic_watch_info", r -> watchInfo(s, r));
        Server.Handler counters = r -> {
            String uid = r.p("userid").isEmpty() ? s.uid(r) : r.p("userid");
            JsonObject u = uid == null ? null : s.users.get(uid);
            JsonObject c = u == null && uid != null ? postingCompany(s, uid) : null;
            if (u == null && c == null) return J.fail("用户不存在");
            String nick = u != null ? J.s(u, "nick") : J.s(c, "title");
            String score = u != null ? J.s(u, "score") : "0";
            String watch = String.valueOf(s.followCount(uid, false));
            String fans = String.valueOf(s.followCount(uid, true));
            String me = s.uid(r);
            return J.o("status", 1, "message", "获取成功", "friends", fans, "watch", watch, "score", score,
                    "haswatch", me != null && s.follows("user", me, uid) ? "1" : "0",
                    "result", J.o("userid", uid, "avatar", u != null ? s.avatar(u) : s.img(J.s(c, "photo")), "name", nick, "nick", nick,
                            "username", nick, "watch", watch, "friends", fans, "score", score,
                            "gender", u != null ? J.i(u, "sex") : 0, "haswatch", me != null && s.follows("user", me, uid) ? "1" : "0"));
        };
        t.put("topic_mine_msg", counters);
        t.put("topic_other_msg", counters);
        Server.Handler photos = r -> {
            String uid = r.p("userid").isEmpty() ? s.uid(r) : r.p("userid");
            JsonArray out = new JsonArray();
            if (uid != null && r.page() == 1) {
                for (JsonObject p : byUser(s, uid, false)) {
                    JsonArray ph = photoArray(s, p);
                    if (ph.size() > 0) out.add(J.o("date", J.s(p, "date").length() >= 7 ? J.s(p, "date").substring(0, 7) : "", "photos", ph));
                }
            }
            return J.o("status", out.size() == 0 ? 0 : 1, "message", out.size() == 0 ? "暂无图片" : "获取成功", "result", out);
        };
        t.put("topic_myphoto_list", photos);
        t.put("topic_otherphoto_list", photos);
        t.put("company_home_list", r -> companyHome(s, r));
        t.put("popularity", r -> {
            JsonObject c = NewsApi.company(s, r.any("uid", "id"));
            return J.o("status", c == null ? 0 : 200, "number", c == null ? 0 : s.followers("company", J.s(c, "id")) * 10 + 100);
        });
    }

    /**
     * The media account whose company id authors posts (post 7005 is signed by 城市电视台 under id 12), or null: such
     * an id stands as a user to the follow and counter calls, under the company's name and picture.
     */
    private static JsonObject postingCompany(Store s, String id) {
        JsonObject c = NewsApi.company(s, id);
        if (c == null || !J.s(c, "id").equals(id)) return null;
        synchronized (s) {
            for (JsonObject p : s.posts.values()) if (J.s(p, "userid").equals(id)) return c;
        }
        return null;
    }

    // ---------------------------------------------------------------- post lists

    private static List<JsonObject> newestFirst(Store s) {
        List<JsonObject> all;
        synchronized (s) {
            all = new ArrayList<>(s.posts.values());
        }
        all.sort((a, b) -> J.s(b, "date").compareTo(J.s(a, "date")));
        return all;
    }

    private static List<JsonObject> hot(Store s) {
        List<JsonObject> all = newestFirst(s);
        all.sort((a, b) -> Integer.compare(s.likeCount("post", J.s(b, "id")) + s.commentCount(J.s(b, "id")),
                s.likeCount("post", J.s(a, "id")) + s.commentCount(J.s(a, "id"))));
        return all;
    }

    private static String plateOf(Store s, String topic) {
        for (JsonElement e : Store.arr(s.data, "plates")) {
            for (JsonElement c : Store.arr(e.getAsJsonObject(), "topics")) {
                if (J.s(c.getAsJsonObject(), "id").equals(topic)) return J.s(e.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    /** Posts by mode: all (narrowed by plateid / topiccategory), friend, watch (of the viewer). */
    private static List<JsonObject> filter(Store s, Req r, String mode) {
        String uid = s.uid(r);
        if (uid == null && s.users.containsKey(r.p("userid"))) uid = r.p("userid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newestFirst(s)) {
            String topic = J.s(p, "topic");
            boolean keep;
            if (mode.equals("friend")) keep = uid != null && s.follows("user", uid, J.s(p, "userid"));
            else if (mode.equals("watch")) keep = uid != null && s.follows("topic", uid, topic);
            else keep = (r.p("plateid").isEmpty() || plateOf(s, topic).equals(r.p("plateid")))
                        && (r.p("topiccategory").isEmpty() || topic.equals(r.p("topiccategory"))
                        || plateOf(s, topic).equals(r.p("topiccategory")));
            if (keep) out.add(p);
        }
        return out;
    }

    private static List<JsonObject> byUser(Store s, String uid, boolean videoOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newestFirst(s)) {
            if (J.s(p, "userid").equals(uid) && (!videoOnly || !J.s(p, "video").isEmpty())) out.add(p);
        }
        return out;
    }

    private static JsonObject posts(Store s, Req r, List<JsonObject> all) {
        int size = Math.max(1, r.num("per_num", Store.PAGE_SIZE));
        JsonArray list = postList(s, r, all, r.page(), size);
        return J.o("status", 1, "message", list.size() == 0 ? "暂无数据" : "获取成功", "result", list);
    }

    private static JsonArray postList(Store s, Req r, List<JsonObject> all, int page) {
        return postList(s, r, all, page, Store.PAGE_SIZE);
    }

    private static JsonArray postList(Store s, Req r, List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        String who = s.who(r);
        String uid = s.uid(r);
        for (JsonObject p : Store.page(all, page, size)) out.add(post(s, p, who, uid));
        return out;
    }

    private static JsonArray photoArray(Store s, JsonObject p) {
        JsonArray out = new JsonArray();
        JsonArray given = Store.arr(p, "photolist");
        if (given.size() > 0) {
            for (JsonElement e : given) out.add(J.o("photo", s.url(e.getAsString()), "width", "800", "height", "600", "source", ""));
        } else {
            for (int i = 1; i <= J.i(p, "photos"); i++) {
                out.add(J.o("photo", s.img("post" + J.s(p, "id") + "_" + i), "width", "800", "height", "600", "source", ""));
            }
        }
        return out;
    }

    /** The post bean (CommunityListItemBean). */
    static JsonObject post(Store s, JsonObject p, String who, String me) {
        String id = J.s(p, "id");
        String uid = J.s(p, "userid");
        JsonObject u = s.users.get(uid);
        int score = u == null ? 0 : J.i(u, "score");
        int zan = s.likeCount("post", id);
        JsonArray zanlist = new JsonArray();
        for (String w : s.likers("post", id)) {
            JsonObject lu = s.users.get(w);
            zanlist.add(J.o("avatar", lu == null ? s.img("avatar1") : s.avatar(lu)));
        }
        JsonArray cl = new JsonArray();
        List<JsonObject> comments = s.commentList(id, who);
        for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) cl.add(c);
        String topic = J.s(p, "topic");
        JsonArray topics = new JsonArray();
        String topicTitle = topicTitle(s, topic);
        if (!topicTitle.isEmpty()) topics.add(J.o("title", topicTitle, "topiccategory", topic));
        String video = J.s(p, "video");
        String videoUrl = video.isEmpty() ? "" : video.startsWith("upload/") || video.startsWith("http") ? s.url(video) : s.url("media/" + video);
        return J.o("contentid", id, "contentID", id, "id", id, "userid", uid,
                "name", u != null ? J.s(u, "nick") : NewsApi.company(s, uid) != null ? NewsApi.companyTitle(s, uid) : "网友", // a media account posts under its company id
                "avatar", u == null ? s.img("avatar1") : s.avatar(u), "gender", u == null ? 0 : J.i(u, "sex"),
                "level", "LV" + (1 + score / 100), "localtion", J.s(p, "location"), "title", J.s(p, "title"),
                "content", J.s(p, "content"), "date", J.s(p, "date"), "doc_type", video.isEmpty() ? "0" : "1", "doctop", "0",
                "contenturl", s.url("community/post/" + id + ".json?userid=" + uid), "shareurl", s.url("share/post/" + id + ".html"),
                "photos", photoArray(s, p), "videourl", videoUrl, "photo", video.isEmpty() ? "" : s.img("post" + id + "_cover"),
                "duration", video.isEmpty() ? "" : "00:15", "thumbnail_width", "720", "thumbnail_height", "1280",
                "topiccategory", topic, "topiclist", topics, "haswatch", me != null && s.follows("user", me, uid) ? "1" : "0",
                "canzan", s.liked("post", id, who) ? 1 : 0, "zancount", String.valueOf(zan), "zancount_desc", String.valueOf(zan),
                "zanlist", zanlist, "commentcount", String.valueOf(s.commentCount(id)), "commentlist", cl,
                "share", String.valueOf(s.shares.getOrDefault(id, 0)));
    }

    /** The post behind a post's contenturl (same shape as TOPIC_USER_INFO). */
    static Object postInfo(Store s, Req r, String id) {
        JsonObject p = s.posts.get(id);
        if (p == null) return J.o("status", 500, "message", "该帖子已删除", "result", new JsonObject());
        return J.ok("获取成功", post(s, p, s.who(r), s.uid(r)));
    }

    /** Banner items for the community home (TOPIC_HOME result.slide). */
    static JsonArray slides(Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject a : s.articles.values()) {
            if (!"true".equals(J.s(a, "slide"))) continue;
            JsonObject n = s.newsBean(a);
            out.add(J.o("title", J.s(n, "title"), "contentID", J.s(n, "contentID"), "contentUrl", J.s(n, "contentUrl"),
                    "frame", "0", "jumptype", "0", "secondcategory", "", "doc_type", J.s(n, "doc_type"),
                    "juxian_liveid", "0", "photo", J.s(n, "photo"), "jushi_photo", J.s(n, "photo"),
                    "sharepicurl", J.s(n, "photo"), "allowcomment", J.s(n, "allowcomment"), "mediatype", J.i(n, "mediatype")));
            if (out.size() == 3) break;
        }
        return out;
    }

    /** Publishes a post: session, title, content, topiccategory, photos (comma list of uploaded paths), video. */
    private static JsonObject publish(Store s, Req r) {
        String uid = s.uid(r);
        if (uid == null) return J.fail("请先登录");
        if (r.p("content").isEmpty() && r.p("title").isEmpty()) return J.fail("内容不能为空");
        String id = s.nextId();
        JsonArray photos = new JsonArray();
        for (String ph : r.any("photos", "photo", "pics").split(",")) if (!ph.trim().isEmpty()) photos.add(ph.trim());
        JsonObject p = J.o("id", id, "userid", uid, "topic", r.p("topiccategory"), "title", r.p("title"), "content", r.p("content"),
                "photolist", photos, "video", r.any("videourl", "video"), "location", r.any("location", "localtion"), "date", Store.now());
        synchronized (s) {
            s.posts.put(id, p);
        }
        return J.ok("发布成功", post(s, p, uid, uid));
    }

    // ---------------------------------------------------------------- plates, topics, follows

    private static String topicTitle(Store s, String topic) {
        for (JsonElement e : Store.arr(s.data, "plates")) {
            for (JsonElement c : Store.arr(e.getAsJsonObject(), "topics")) {
                if (J.s(c.getAsJsonObject(), "id").equals(topic)) return J.s(c.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    private static JsonObject topic(Store s, JsonObject t, String uid) {
        String id = J.s(t, "id");
        int posts = 0;
        synchronized (s) {
            for (JsonObject p : s.posts.values()) if (J.s(p, "topic").equals(id)) posts++;
        }
        return J.o("title", J.s(t, "title"), "photo", s.img("topic" + id), "topiccategory", id, "companyid", "",
                "participate", posts, "watchcount", s.followers("topic", id), "watchstatus", uid != null && s.follows("topic", uid, id) ? 1 : 0);
    }

    private static JsonObject plate(Store s, JsonObject p, String uid) {
        JsonArray child = new JsonArray();
        for (JsonElement c : Store.arr(p, "topics")) child.add(topic(s, c.getAsJsonObject(), uid));
        return J.o("title", J.s(p, "title"), "photo", s.img(J.s(p, "photo")), "topiccategory", J.s(p, "id"), "plateid", J.s(p, "id"),
                "companyid", "", "child", child);
    }

    private static JsonObject companyChild(Store s, JsonObject c, String uid) {
        String id = J.s(c, "id");
        return J.o("title", J.s(c, "title"), "photo", s.img(J.s(c, "photo")), "companyid", id, "topiccategory", "",
                "participate", 0, "watchcount", s.followers("company", id), "watchstatus", uid != null && s.follows("company", uid, id) ? 1 : 0);
    }

    /** Following (listtype 0) or fans (listtype 1) of me or of bewatchuserid: result {count, list}. */
    private static JsonObject watchInfo(Store s, Req r) {
        String me = s.uid(r);
        String of = r.p("bewatchuserid").isEmpty() ? me : r.p("bewatchuserid");
        if (of == null) return J.fail("请先登录");
        boolean fans = r.p("listtype").equals("1");
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        if (fans) {
            for (String f : new ArrayList<>(s.follows)) {
                String[] k = f.split("\\|", 3);
                if (k[0].equals("user") && k[2].equals(of)) rows.add(userRow(s, k[1], of, true));
            }
        } else {
            for (String u : s.followed("user", of)) rows.add(userRow(s, u, of, false));
            for (String c : s.followed("company", of)) {
                JsonObject co = NewsApi.company(s, c);
                if (co != null) {
                    rows.add(J.o("userid", "", "companyid", c, "username", J.s(co, "title"), "avatar", s.img(J.s(co, "photo")),
                            "gender", 0, "level", "", "watchcount", String.valueOf(s.followers("company", c)), "watchflag", 0));
                }
            }
        }
        for (JsonObject o : Store.page(rows, r.page(), Store.PAGE_SIZE)) out.add(o);
        return J.o("status", 1, "message", out.size() == 0 ? "暂无数据" : "获取成功",
                "result", J.o("count", rows.size(), "list", out));
    }

    private static JsonObject userRow(Store s, String uid, String of, boolean fansList) {
        JsonObject u = s.users.get(uid);
        boolean mutual = fansList ? s.follows("user", of, uid) : s.follows("user", uid, of);
        return J.o("userid", uid, "companyid", "", "username", u == null ? "网友" : J.s(u, "nick"),
                "avatar", u == null ? s.img("avatar1") : s.avatar(u), "gender", u == null ? 0 : J.i(u, "sex"),
                "level", "LV" + (1 + (u == null ? 0 : J.i(u, "score")) / 100),
                "watchcount", String.valueOf(s.followCount(uid, true)), "watchflag", mutual ? 1 : 0);
    }

    private static JsonObject companyHome(Store s, Req r) {
        JsonObject c = NewsApi.company(s, r.any("company", "companyid", "id"));
        if (c == null) return J.fail("媒体号不存在");
        String id = J.s(c, "id");
        String uid = s.uid(r);
        return J.ok("获取成功", J.o("userid", id, "juxian_userid", J.s(c, "juxian_userid"), "title", J.s(c, "title"),
                "photo", s.img(J.s(c, "photo")), "summary", J.s(c, "summary"), "shareurl", s.url("share/anchor-show.html?id=" + id),
                "popularity", 1, "personwatch", String.valueOf(s.followers("company", id)),
                "watchount", String.valueOf(s.followers("company", id)),
                "watchstatus", uid != null && s.follows("company", uid, id) ? 1 : 0, "option", J.s(c, "option"),
                "topiccategory", "31", "topicplate", "3",
                "dynamic", s.url("company/" + id + "/dynamic/list.json"), "video_list", s.url("company/" + id + "/video/list.json"),
                "textimage_list", s.url("company/" + id + "/textimage/list.json"), "card_url", s.url("page/card.html?id=" + id),
                "live_list", s.url("share/anchor-live.html?cid=" + id)));
    }

    // ---------------------------------------------------------------- messages built from stored actions

    /** Comments others left on my posts or as replies to my comments (CommentInformBean). */
    static JsonObject commentsToMe(Store s, Req r) {
        String me = s.uid(r);
        if (me == null) return J.fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject c : s.comments.values()) {
                String from = J.s(c, "userid");
                if (from.equals(me)) continue;
                JsonObject parent = s.comments.get(J.s(c, "parent"));
                JsonObject post = s.posts.get(J.s(c, "target"));
                boolean toMe = parent != null ? J.s(parent, "userid").equals(me) : post != null && J.s(post, "userid").equals(me);
                if (!toMe) continue;
                JsonObject u = s.users.get(from);
                rows.add(0, J.o("contentid", J.s(c, "target"), "commentid", J.s(c, "id"), "userid", from,
                        "username", u == null ? "网友" : J.s(u, "nick"), "avatar", u == null ? s.img("avatar1") : s.avatar(u),
                        "gender", u == null ? 0 : J.i(u, "sex"), "level", "LV1", "date", J.s(c, "date"), "msg", J.s(c, "content"),
                        "replaymsg", parent != null ? J.s(parent, "content") : post == null ? "" : J.s(post, "content")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.page(rows, r.page(), Store.PAGE_SIZE)) out.add(o);
        return J.o("status", out.size() == 0 ? 0 : 1, "message", out.size() == 0 ? "暂无评论" : "获取成功", "result", out);
    }

    /** Likes others gave my posts (ZanInformBean). */
    static JsonObject likesToMe(Store s, Req r) {
        String me = s.uid(r);
        if (me == null) return J.fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (String k : s.likes) {
                String[] p = k.split("\\|", 3);
                if (!p[0].equals("post") || p[2].equals(me)) continue;
                JsonObject post = s.posts.get(p[1]);
                if (post == null || !J.s(post, "userid").equals(me)) continue;
                JsonObject u = s.users.get(p[2]);
                rows.add(0, J.o("contentid", p[1], "userid", p[2], "username", u == null ? "网友" : J.s(u, "nick"),
                        "avatar", u == null ? s.img("avatar1") : s.avatar(u), "gender", u == null ? 0 : J.i(u, "sex"),
                        "level", "LV1", "date", Store.today(), "msg", "赞了你的帖子：" + J.s(post, "title")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.page(rows, r.page(), Store.PAGE_SIZE)) out.add(o);
        return J.o("status", out.size() == 0 ? 0 : 1, "message", out.size() == 0 ? "暂无点赞" : "获取成功", "result", out);
    }
}
