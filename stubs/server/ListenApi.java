/*
 * Part of the stand-in for the app's back end (stubs/server). The listening part's calls (status
 * 200 envelope): the SDK login, the listening home, audio book categories and details
 * with their tracks (a VIP book's tracks after the first carry its price), audio favourites (toggle)
 * and play history, VIP code redemption (against the data's listen.codes, of which the shipped data
 * has none: every code is refused), download log; and the paid-video calls (VIP packages, orders,
 * order lists, play permission (a VIP film for a VIP, a single film for a paid order of it), films
 * and their filters, the films given to a user: data listen.presents). Payment is a stand-in: orders
 * are created and listed but stay unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ListenApi {
    private ListenApi() {
    }

    static void register(Map<String, Server.Handler> t, Store s) {
        t.put("url_sdk_login", r -> {
            JsonObject u = s.users.get(r.p("userid"));
            if (u == null && !r.p("phone").isEmpty()) u = s.userByPhone(r.p("phone"));
            if (u == null && r.p("flag").equals("1") && r.p("phone").matches("1\\d{10}")) u = s.register(r.p("phone"), "", r.p("nick"));
            if (u == null) {
                return J.ok200("游客登录", J.o("uid", 0, "nick", r.p("nick").isEmpty() ? "游客" : r.p("nick"), "phone", r.p("phone"),
                        "vip", 0, "mAvatar", null, "avatar", r.p("avatar"), "token", ""));
            }
            String token = s.newSession(J.s(u, "userid"));
            return J.ok200("登录成功", J.o("uid", J.i(u, "userid"), "nick", J.s(u, "nick"), "phone", J.s(u, "phone"),
                    "vip", vip(u) ? 1 : 0, "mAvatar", J.s(u, "avatar").isEmpty() ? null : s.avatar(u), "avatar", s.avatar(u),
                    "token", token, "sessionid", token, "expiredate", J.s(u, "expiredate")));
        });
        t.put("listen_home", r -> {
            JsonArray carousel = new JsonArray();
            for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "carousel")) {
                JsonObject b = bookById(s, e.getAsString());
                if (b != null) carousel.add(J.o("id", J.s(b, "id"), "name", J.s(b, "name"), "photo", cover(s, b), "url", bookUrl(s, b)));
            }
            JsonArray channels = new JsonArray();
            JsonArray groups = new JsonArray();
            for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "channels")) {
                JsonObject c = e.getAsJsonObject();
                String cid = J.s(c, "channel_id");
                channels.add(J.o("channel_id", cid, "name", J.s(c, "name"), "photo", s.img("listen_channel" + cid)));
                JsonArray top = new JsonArray();
                for (JsonObject b : books(s)) {
                    if (J.s(b, "channel").equals(cid)) top.add(J.o("id", J.s(b, "id"), "name", J.s(b, "name"), "photo", cover(s, b), "url", bookUrl(s, b)));
                }
                groups.add(J.o("name", J.s(c, "name"), "channel_id", cid, "top", top));
            }
            return J.ok200("获取成功", J.o("carousel", carousel, "channel", channels, "list", groups));
        });
        t.put("listen_collect_list", r -> J.ok200("获取成功", J.o("list", pageOf(s.favourites.get(listenKey(s, r)), r))));
        t.put("listen_delete_collect_url", r -> {
            NewsApi.removeRecords(s, s.favourites.get(listenKey(s, r)), "parent", r.p("gid"));
            return J.ok200("删除成功", null);
        });
        t.put("listen_code_exchange", r -> {
            String code = r.p("code").toUpperCase();
            JsonObject codes = Store.obj(Store.obj(s.data, "listen"), "codes");
            if (!codes.has(code)) return J.o("status", 0, "message", "兑换码无效");
            if (!s.usedCodes.add(code)) return J.o("status", 0, "message", "兑换码已被使用");
            java.util.Calendar until = java.util.Calendar.getInstance();
            until.add(java.util.Calendar.DAY_OF_MONTH, codes.get(code).getAsInt());
            String expire = new java.text.SimpleDateFormat("yyyy-MM-dd").format(until.getTime());
            JsonObject u = s.user(r);
            if (u != null) {
                u.addProperty("vip", "1");
                u.addProperty("expiredate", expire);
            }
            return J.o("status", 200, "message", "兑换成功", "expire_date", expire);
        });
        t.put("listen_load_record", r -> {
            synchronized (s) {
                s.reports.add(J.o("download", r.p("title"), "url", r.p("url"), "gid", r.p("gid"), "date", Store.now()));
            }
            return J.ok200("记录成功", null);
        });
        t.put("user_vip_column", r -> {
            JsonObject u = s.user(r);
            return J.ok("获取成功", J.o("vip", u != null && vip(u) ? "1" : "0", "expiredate", u == null ? "" : J.s(u, "expiredate"),
                    "agreement", s.url("page/vip_agreement.html"), "combo", Store.arr(Store.obj(s.data, "listen"), "combo").deepCopy()));
        });
        t.put("user_order", r -> order(s, r));
        t.put("user_pay_status", r -> {
            JsonObject o = s.orders.get(r.p("payorder"));
            if (o == null) return J.fail("订单不存在");
            return J.ok("获取成功", J.o("paystatus", J.i(o, "paystatus")));
        });
        t.put("user_order_list", r -> {
            List<JsonObject> mine = new ArrayList<>();
            String who = s.who(r);
            synchronized (s.orders) {
                for (JsonObject o : s.orders.values()) {
                    // the list's tabs ask for 0 (all), 1 (unpaid) or 2 (paid), the order's own status
                    if (J.s(o, "who").equals(who) && (r.p("paystatus").isEmpty() || r.p("paystatus").equals("0")
                            || J.s(o, "paystatus").equals(r.p("paystatus")))) mine.add(0, o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(mine, r.page(), Store.PAGE_SIZE)) {
                // a row's paystatus reads 0 unpaid, 1 paid
                out.add(J.o("productid", J.s(o, "productid"), "productname", J.s(o, "productname"), "product", J.s(o, "product"),
                        "price", J.s(o, "price"), "paystatus", J.i(o, "paystatus") == 2 ? 1 : 0, "reservetime", J.s(o, "reservetime"), "order_no", J.s(o, "order_no")));
            }
            return J.o("status", out.size() == 0 ? 0 : 1, "message", out.size() == 0 ? "暂无订单" : "获取成功", "result", out);
        });
        t.put("user_play_permission", r -> {
            JsonObject m = movieRecord(s, r.any("videoID", "videoid"));
            if (m == null) return J.fail("影片不存在");
            JsonObject u = s.user(r);
            boolean free = J.s(m, "movietype").equals("0");
            boolean vipOk = J.s(m, "movietype").equals("2") && u != null && vip(u);
            boolean bought = false; // a single film (movietype 1) opens on the user's paid order of it (paystatus 2)
            synchronized (s.orders) {
                for (JsonObject o : s.orders.values()) bought |= J.s(m, "movietype").equals("1") && J.s(o, "who").equals(s.who(r))
                        && J.s(o, "product").equals("2") && J.s(o, "productid").equals(J.s(m, "videoid")) && J.i(o, "paystatus") == 2;
            }
            if (!free && !vipOk && !bought) return J.o("status", 0, "message", "请购买后观看", "videos", new JsonArray());
            return J.o("status", 1, "message", "ok", "videos", J.a(J.o("url", s.url("media/movie" + J.s(m, "videoid") + ".mp4"))));
        });
        t.put("user_presenter", r -> {
            List<JsonObject> mine = new ArrayList<>();
            String uid = s.uid(r);
            for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "presents")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject m = movieRecord(s, J.s(g, "videoid"));
                if (m != null && J.s(g, "userid").equals(uid)) {
                    mine.add(J.o("title", J.s(m, "title"), "photo", s.img("movie" + J.s(m, "videoid")), "url", s.url("content/" + J.s(m, "videoid") + ".json"),
                            "formal_name", s.nick(J.s(g, "from")), "expire_date", J.s(g, "expire_date")));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.page(mine, r.page(), r.num("per_num", Store.PAGE_SIZE))) out.add(g);
            return J.ok("获取成功", J.o("list", out));
        });
        t.put("search_list", r -> {
            JsonArray out = new JsonArray();
            if (r.page() == 1) {
                for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "movies")) {
                    JsonObject m = e.getAsJsonObject();
                    if (match(r, "movietype", m) && match(r, "videoGenre", m) && match(r, "area", m)
                            && (r.p("year").isEmpty() || J.s(m, "moviedate").equals(r.p("year")))
                            && (r.p("title").isEmpty() || J.s(m, "title").contains(r.p("title")))) {
                        out.add(movie(s, J.s(m, "videoid")));
                    }
                }
            }
            return J.o("status", 1, "message", "ok", "videoInfo", out);
        });
        t.put("user_tab_column", r -> {
            // In the order the filter screen reads them: it sends group 1's value as year and group 3's as area.
            String[][] groups = {{"类型", "剧情:1", "纪录:2"}, {"年份", "2023:2023", "2022:2022"}, {"形式", "电影:1", "剧集:2"},
                    {"地区", "内地:1", "港台:2"}, {"收费", "免费:0", "单片付费:1", "会员:2"}};
            JsonArray out = new JsonArray();
            for (String[] g : groups) {
                JsonArray child = J.a(J.o("req", "全部", "value", ""));
                for (int i = 1; i < g.length; i++) child.add(J.o("req", g[i].split(":")[0], "value", g[i].split(":")[1]));
                out.add(J.o("title", g[0], "child_field", child));
            }
            return out;
        });
    }

    private static boolean match(Req r, String key, JsonObject m) {
        return r.p(key).isEmpty() || J.s(m, key).equals(r.p(key));
    }

    private static boolean vip(JsonObject u) {
        return "1".equals(J.s(u, "vip")) && J.s(u, "expiredate").compareTo(Store.today()) >= 0;
    }

    /** Key of the listener's audio favourites and history: the user, else the device, else a guest. */
    private static String listenKey(Store s, Req r) {
        return "listen:" + s.who(r);
    }

    // ---------------------------------------------------------------- books

    static List<JsonObject> books(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "books")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject bookById(Store s, String id) {
        for (JsonObject b : books(s)) if (J.s(b, "id").equals(id)) return b;
        return null;
    }

    private static String cover(Store s, JsonObject b) {
        return s.img("book" + J.s(b, "id"));
    }

    private static String bookUrl(Store s, JsonObject b) {
        return s.url("listen/book/" + J.s(b, "id") + ".json");
    }

    /** A search hit for a book (listen SEARCH data item). */
    static JsonObject bookItem(Store s, JsonObject b) {
        return J.o("id", J.s(b, "id"), "title", J.s(b, "name"), "name", J.s(b, "name"), "photo", cover(s, b),
                "content_url", bookUrl(s, b), "url", bookUrl(s, b), "contentUrl", bookUrl(s, b), "price", price(b, 2),
                "author", J.s(b, "author"), "summary", J.s(b, "summary"), "vip", J.s(b, "vip"));
    }

    /** The price of a book's track: a VIP book's tracks after the first cost the book's price, the rest are free. */
    private static String price(JsonObject b, int track) {
        return "1".equals(J.s(b, "vip")) && track > 1 && !J.s(b, "price").isEmpty() ? J.s(b, "price") : "0";
    }

    /** The book detail with its tracks. */
    static Object book(Store s, String id) {
        JsonObject b = bookById(s, id);
        if (b == null) return J.o("status", 0, "message", "专辑不存在", "result", new JsonObject());
        JsonArray tracks = new JsonArray();
        for (int i = 1; i <= J.i(b, "tracks"); i++) {
            tracks.add(J.o("id", String.valueOf(Long.parseLong(id) * 100 + i), "name", "第" + i + "集", "title", J.s(b, "name") + " 第" + i + "集", "price", price(b, i),
                    "url", s.url("media/book" + id + "_" + i + ".mp3"), "isPlay", ""));
        }
        return J.ok200("获取成功", J.o("id", id, "name", J.s(b, "name"), "title", J.s(b, "name"), "author", J.s(b, "author"),
                "photo", cover(s, b), "summary", J.s(b, "summary"), "vip", J.s(b, "vip"), "list", tracks));
    }

    static JsonObject categories(Store s) {
        JsonArray cats = new JsonArray();
        for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "channels")) {
            JsonObject c = e.getAsJsonObject();
            cats.add(J.o("id", J.s(c, "channel_id"), "title", J.s(c, "name"), "name", J.s(c, "name")));
        }
        JsonArray groups = J.a(J.o("title", "分类", "category", cats));
        // The filter groups (会员: vip / 免费, 状态: 连载 / 单集) whose button texts the list screen reads.
        groups.addAll(Store.arr(Store.obj(s.data, "listen"), "filters"));
        return J.o("status", 200, "code", 200, "message", "获取成功", "data", groups);
    }

    // ---------------------------------------------------------------- favourites and history (gid)

    private static JsonObject record(Store s, Req r) {
        String gid = r.p("gid");
        JsonObject b = bookById(s, gid);
        if (b == null && gid.length() > 2) b = bookById(s, gid.substring(0, gid.length() - 2));
        String title = r.p("title").isEmpty() && b != null ? J.s(b, "name") : r.p("title");
        return J.o("id", s.nextId(), "parent", gid, "title", title, "subtitle", b == null ? "" : J.s(b, "author"),
                "photo", r.p("photo").isEmpty() && b != null ? cover(s, b) : s.url(r.p("photo")),
                "url", b != null ? bookUrl(s, b) : s.url(r.p("url")), "date", Store.now());
    }

    private static JsonArray pageOf(List<JsonObject> list, Req r) {
        JsonArray out = new JsonArray();
        if (list != null) for (JsonObject o : Store.page(list, r.page(), Math.max(1, r.num("per_num", Store.PAGE_SIZE)))) out.add(o);
        return out;
    }

    static JsonObject isFavourite(Store s, Req r) {
        boolean in = NewsApi.findRecord(s.favourites.get(listenKey(s, r)), "parent", r.p("gid")) != null;
        return J.o("status", in ? 200 : 0, "message", in ? "已收藏" : "未收藏");
    }

    static JsonObject toggleFavourite(Store s, Req r) {
        if (r.p("gid").isEmpty()) return J.o("status", 0, "message", "收藏失败");
        synchronized (s) {
            List<JsonObject> f = s.favourites.computeIfAbsent(listenKey(s, r), k -> new ArrayList<>());
            if (f.removeIf(o -> J.s(o, "parent").equals(r.p("gid")))) return J.ok200("取消收藏成功", null);
            f.add(0, record(s, r));
        }
        return J.ok200("收藏成功", null);
    }

    static JsonObject history(Store s, Req r) {
        synchronized (s) {
            List<JsonObject> h = s.history.computeIfAbsent(listenKey(s, r), k -> new ArrayList<>());
            h.removeIf(o -> J.s(o, "parent").equals(r.p("gid")));
            h.add(0, record(s, r));
            int n = s.reads.merge(r.p("gid"), 1, Integer::sum);
            return J.o("status", 200, "message", "ok", "readcount", String.valueOf(n));
        }
    }

    static JsonObject historyList(Store s, Req r) {
        return J.ok200("获取成功", J.o("list", pageOf(s.history.get(listenKey(s, r)), r)));
    }

    static JsonObject deleteHistory(Store s, Req r) {
        List<JsonObject> h = s.history.get(listenKey(s, r));
        if (r.p("gid").isEmpty()) {
            if (h != null) h.clear();
        } else {
            NewsApi.removeRecords(s, h, "parent", r.p("gid"));
        }
        return J.o("status", r.listen && !r.has("gid") ? 1 : 200, "message", "删除成功", "result", new JsonObject());
    }

    // ---------------------------------------------------------------- films and orders

    private static JsonObject movieRecord(Store s, String id) {
        for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "movies")) {
            if (J.s(e.getAsJsonObject(), "videoid").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The film content JSON object, or null when id is not a film. */
    static JsonObject movie(Store s, String id) {
        JsonObject m = movieRecord(s, id);
        if (m == null) return null;
        JsonObject o = J.copy(m);
        o.addProperty("photo", s.img("movie" + id));
        o.addProperty("hengtu", s.img("movie" + id + "_h"));
        o.addProperty("shutu", s.img("movie" + id + "_v"));
        o.addProperty("time", J.s(m, "moviedate"));
        o.addProperty("appurl", s.url("content/" + id + ".json"));
        o.add("episodes", J.a(J.o("videoid", id, "title", J.s(m, "title"))));
        o.add("actor", J.a(J.o("name", "演员甲", "role", "主演", "avatar", s.img("actor1"))));
        return o;
    }

    private static JsonObject order(Store s, Req r) {
        String combo = r.p("comboId");
        String video = r.p("videoId");
        String name;
        String price;
        if (!combo.isEmpty()) {
            JsonObject c = null;
            for (JsonElement e : Store.arr(Store.obj(s.data, "listen"), "combo")) if (J.s(e.getAsJsonObject(), "id").equals(combo)) c = e.getAsJsonObject();
            if (c == null) return J.fail("套餐不存在");
            name = J.s(c, "name");
            price = J.s(c, "price");
        } else {
            JsonObject m = movieRecord(s, video);
            if (m == null) return J.fail("影片不存在");
            name = J.s(m, "title");
            price = J.s(m, "price");
        }
        String no = "NO" + s.nextId();
        // product "1" is a VIP combo to the order list's pay button, which orders it again by comboId
        JsonObject o = J.o("order_no", no, "who", s.who(r), "productid", combo.isEmpty() ? video : combo, "productname", name,
                "product", combo.isEmpty() ? "2" : "1", "price", price, "paystatus", 1, "reservetime", Store.now());
        synchronized (s.orders) {
            s.orders.put(no, o);
        }
        String pay = r.p("action").equals("4") ? s.url("pay/" + no + ".html") : "order_no=" + no + "&total=" + price;
        return J.ok("下单成功", J.o("order_no", no, "payparams", pay, "id", no, "vip", "0", "combo", combo, "expiredate", "",
                "agreement", s.url("page/vip_agreement.html")));
    }

    /** The pay page of an order: payment cannot be made here, so the order stays unpaid. */
    static Object payPage(Store s, String no) {
        JsonObject o = s.orders.get(no);
        if (o == null) return J.Res.notFound();
        return NewsApi.html("支付", "<h1>订单 " + NewsApi.esc(no) + "</h1><p>" + NewsApi.esc(J.s(o, "productname")) + " ￥"
                + NewsApi.esc(J.s(o, "price")) + "</p><p>本地环境不支持支付，订单未支付。</p>");
    }
}
