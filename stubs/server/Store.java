/*
 * Part of the stand-in for the app's back end (stubs/server). The in-memory store: it loads the
 * shipped data file (/server/data.json on the class path, else stubs/server/data.json) with its
 * channels, articles, videos, live channels, companies, community plates and posts, audio books and
 * users, and then keeps what the app sends: registered users, sessions, issued SMS codes, comments,
 * likes, follows, favourites, read history, posts, reports, feedback and uploaded files. It also
 * builds the JSON beans several handlers share (the list item, the login result, a comment).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final JsonObject data;
    final AtomicInteger seq = new AtomicInteger(90000);

    /** userid -> user record (phone, password, nick, sex, avatar, score, bindings, vip). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** session id (also used as token) -> userid. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> last SMS code issued, and when (codes hold for CODE_MILLIS). */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** content id -> article / video / live / gallery record. */
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** comment id -> comment record; target id -> its comment ids, newest first. */
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, List<String>> commentsOf = new LinkedHashMap<>();
    /** "kind|target|who" entries for likes; "kind|who|target" for follows. */
    final Set<String> likes = new LinkedHashSet<>();
    final Set<String> follows = new LinkedHashSet<>();
    /** who -> favourites / read history / pushes (Collection records, newest first). */
    final Map<String, List<JsonObject>> favourites = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> history = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> pushes = new LinkedHashMap<>();
    final Map<String, Integer> reads = new LinkedHashMap<>();
    final Map<String, Integer> shares = new LinkedHashMap<>();
    /** post id -> community post record. */
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final List<JsonObject> baoliao = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** userid -> messages (type, title, msg, date, readstatus). */
    final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    /** stored upload name -> bytes. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Integer> advertClicks = new LinkedHashMap<>();
    /** listening part: order number -> order; VIP codes already redeemed. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    Store(String base) {
        this.base = base;
        this.data = load();
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(J.s(u, "userid"), u);
        }
        for (JsonElement e : arr(data, "articles")) {
            JsonObject a = e.getAsJsonObject();
            articles.put(J.s(a, "id"), a);
        }
        // Special topics (doc type "xxxxx") open their list_1_0.shtml list in ZhuanTiActivity.
        for (JsonElement e : arr(data, "specials")) articles.put(J.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "posts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            posts.put(J.s(p, "id"), p);
        }
        for (JsonElement e : arr(data, "baoliao")) baoliao.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(data, "comments")) {
            JsonObject c = e.getAsJsonObject();
            addComment(J.s(c, "target"), J.s(c, "userid"), J.s(c, "content"), "", J.s(c, "date"));
        }
    }

    private static JsonObject load() {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException ignored) {
            // fall back to the file in the work tree
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: data.json not found", e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An address on this server for a relative path; a link with its own scheme (http:, xiaochengxu:) stays as it is. */
    String url(String rel) {
        if (rel == null || rel.isEmpty() || rel.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) return rel == null ? "" : rel;
        return base + (rel.startsWith("/") ? rel.substring(1) : rel);
    }

    /** A placeholder image URL; names ending in an extension are kept, others get .png. */
    String img(String name) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http") || name.startsWith("upload/")) return url(name);
        return url("images/" + name + (name.contains(".") ? "" : ".png"));
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size() || from < 0) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    // ---------------------------------------------------------------- users and sessions

    synchronized String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when code is the one last issued to phone, within its time; a code is good for one use. */
    synchronized boolean checkCode(String phone, String code) {
        String c = codes.get(phone);
        if (c == null || code == null || !c.equals(code.trim())) return false;
        if (System.currentTimeMillis() - codeTimes.getOrDefault(phone, 0L) > CODE_MILLIS) return false;
        codes.remove(phone);
        return true;
    }

    /**
     * Whether a sent password matches a stored one: as it is stored (the main app sends it plain), or
     * in the form the live-management part sends, md5(md5(password)) in lower-case hex.
     */
    static boolean passwordOk(String stored, String sent) {
        return !stored.isEmpty() && (stored.equals(sent) || md5(md5(stored)).equals(sent));
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (J.s(u, "phone").equals(phone)) return u;
        return null;
    }

    synchronized JsonObject userByOpenid(String platform, String openid) {
        if (openid.isEmpty()) return null;
        for (JsonObject u : users.values()) if (J.s(u, "bind_" + platform.toLowerCase()).equals(openid)) return u;
        return null;
    }

    synchronized JsonObject register(String phone, String password, String nick) {
        String id = String.valueOf(1000 + users.size() + 1);
        while (users.containsKey(id)) id = String.valueOf(Integer.parseInt(id) + 1);
        String name = nick == null || nick.isEmpty()
                ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nick;
        JsonObject u = J.o("userid", id, "phone", phone, "password", password, "nick", name, "sex", 0,
                "avatar", "", "score", "0", "publishdate", now());
        users.put(id, u);
        return u;
    }

    String newSession(String userid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userid);
        return sid;
    }

    /**
     * The logged-in user of a request: its session, sessionid, jtoken, token or userId parameter,
     * or its token header (the listening part), names a live session.
     */
    JsonObject user(Req r) {
        for (String v : new String[]{r.p("session"), r.p("sessionid"), r.p("jtoken"), r.p("token"), r.p("userId"),
                r.header("token"), r.header("session")}) {
            String uid = v.isEmpty() ? null : sessions.get(v);
            if (uid != null && users.containsKey(uid)) return users.get(uid);
        }
        return null;
    }

    String uid(Req r) {
        JsonObject u = user(r);
        return u == null ? null : J.s(u, "userid");
    }

    /** Who acts: the user id, else the device id (anonymous likes and history), else "guest". */
    String who(Req r) {
        String uid = uid(r);
        if (uid != null) return uid;
        String dev = r.any("deviceid", "serial");
        return dev.isEmpty() ? "guest" : "dev:" + dev;
    }

    String avatar(JsonObject u) {
        String a = J.s(u, "avatar");
        return a.isEmpty() ? img("avatar" + (Math.abs(J.s(u, "userid").hashCode()) % 3 + 1)) : url(a);
    }

    String nick(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? "网友" : J.s(u, "nick");
    }

    /** The login result (LoginEntity) of a user. */
    JsonObject loginEntity(JsonObject u, String sid) {
        String id = J.s(u, "userid");
        int sex = J.i(u, "sex");
        int score = J.i(u, "score");
        int level = 1 + score / 100;
        boolean signed = today().equals(J.s(u, "signday"));
        return J.o("sessionid", sid, "session", sid, "token", sid, "userid", id, "id", id, "uid", Integer.parseInt(id),
                "username", J.s(u, "nick"), "nick", J.s(u, "nick"), "name", J.s(u, "nick"), "nickname", J.s(u, "nick"),
                "avatar", avatar(u), "photo", avatar(u), "mobile", J.s(u, "phone"), "phone", J.s(u, "phone"),
                "sex", sex, "gender", sex,
                "qq", J.s(u, "bind_qq").isEmpty() ? "0" : "1", "weixin", J.s(u, "bind_wechat").isEmpty() ? "0" : "1",
                "weibo", J.s(u, "bind_weibo").isEmpty() ? "0" : "1", "qqsign", "", "weixinsign", "", "weibosign", "",
                "score", String.valueOf(score), "level", "LV" + level, "levelnum", String.valueOf(level),
                "watch", String.valueOf(followCount(id, false)), "friends", String.valueOf(followCount(id, true)),
                "haswatch", "0", "hassign", signed ? 1 : 0, "currentday", signed ? "1" : "0",
                "total_collect", favourites.getOrDefault(id, List.of()).size(),
                "total_history", history.getOrDefault(id, List.of()).size(),
                "total_push", pushes(id).size(), "total_message", messageCentre(id).size(),
                "avatar_status", "1", "nickname_status", "1", "mediaIdState", "",
                "vip", J.s(u, "vip").isEmpty() ? "0" : J.s(u, "vip"), "expiredate", J.s(u, "expiredate"),
                "PublishDate", J.s(u, "publishdate"), "publishDate", J.s(u, "publishdate"), "is_baoliao", hasTips(id) ? 1 : 0);
    }

    /** Whether the user has sent tip-offs (爆料), which shows 我的爆料 in the user centre. */
    synchronized boolean hasTips(String uid) {
        for (JsonObject b : baoliao) if (J.s(b, "userid").equals(uid)) return true;
        return false;
    }

    /** The pushes the server has sent (data "pushes"), less those this user or device deleted; newest first. */
    synchronized List<JsonObject> pushes(String who) {
        return pushes.computeIfAbsent(who, k -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : arr(data, "pushes")) {
                JsonObject c = collection(nextId(), articles.get(e.getAsJsonArray().get(0).getAsString()), "", "", "", "");
                c.addProperty("date", e.getAsJsonArray().get(1).getAsString());
                out.add(c);
            }
            return out;
        });
    }

    /** Number of users u follows (fans=false) or that follow u (fans=true). */
    synchronized int followCount(String uid, boolean fans) {
        int n = 0;
        for (String f : follows) {
            String[] p = f.split("\\|", 3);
            if (p[0].equals("user") && (fans ? p[2].equals(uid) : p[1].equals(uid))) n++;
        }
        return n;
    }

    synchronized void message(String uid, int type, String title, String msg) {
        if (uid == null || !users.containsKey(uid)) return;
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(0,
                J.o("type", type, "title", title, "msg", msg, "date", now(), "photo", img("msg" + type),
                        "readstatus", 0, "href", "", "code", ""));
    }

    /** The user's score changes (data "scorelog": reason, change, date), newest first. */
    synchronized List<JsonObject> scoreChanges(String uid) {
        JsonObject u = users.get(uid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(u, "scorelog")) {
            JsonArray c = e.getAsJsonArray();
            String reason = c.get(0).getAsString();
            String add = c.get(1).getAsString().startsWith("-") ? c.get(1).getAsString() : "+" + c.get(1).getAsString();
            out.add(0, J.o("contentid", "", "username", reason, "avatar", img("coin"), "level", "", "date", c.get(2).getAsString(),
                    "msg", reason + "，金币" + add, "addscore", add));
        }
        return out;
    }

    /**
     * The message centre of a user, newest first: the messages stored for them, a 金币 (type 2) entry
     * for each score change and a 系统 (type 5) entry for each system notice (data "notices").
     */
    synchronized List<JsonObject> messageCentre(String uid) {
        List<JsonObject> out = new ArrayList<>(messages.getOrDefault(uid, List.of()));
        for (JsonObject c : scoreChanges(uid)) {
            out.add(J.o("type", 2, "title", "金币", "msg", J.s(c, "msg"), "date", J.s(c, "date"), "photo", img("msg2"),
                    "readstatus", 0, "href", "", "code", ""));
        }
        for (JsonElement e : arr(data, "notices")) {
            JsonObject n = e.getAsJsonObject();
            out.add(J.o("type", 5, "title", J.s(n, "title"), "msg", J.s(n, "summary"), "date", J.s(n, "date"), "photo", img("msg5"),
                    "readstatus", 0, "href", "", "code", ""));
        }
        out.sort((a, b) -> J.s(b, "date").compareTo(J.s(a, "date")));
        return out;
    }

    // ---------------------------------------------------------------- toggles

    /** Flips a like; returns true when the like now stands. */
    synchronized boolean toggleLike(String kind, String target, String who) {
        String key = kind + "|" + target + "|" + who;
        if (likes.remove(key)) return false;
        likes.add(key);
        return true;
    }

    synchronized boolean liked(String kind, String target, String who) {
        return likes.contains(kind + "|" + target + "|" + who);
    }

    synchronized int likeCount(String kind, String target) {
        String prefix = kind + "|" + target + "|";
        int n = 0;
        for (String k : likes) if (k.startsWith(prefix)) n++;
        return n;
    }

    synchronized List<String> likers(String kind, String target) {
        String prefix = kind + "|" + target + "|";
        List<String> out = new ArrayList<>();
        for (String k : likes) if (k.startsWith(prefix)) out.add(0, k.substring(prefix.length()));
        return out;
    }

    synchronized boolean toggleFollow(String kind, String who, String target) {
        String key = kind + "|" + who + "|" + target;
        if (follows.remove(key)) return false;
        follows.add(key);
        return true;
    }

    synchronized boolean follows(String kind, String who, String target) {
        return follows.contains(kind + "|" + who + "|" + target);
    }

    synchronized List<String> followed(String kind, String who) {
        List<String> out = new ArrayList<>();
        String prefix = kind + "|" + who + "|";
        for (String f : follows) if (f.startsWith(prefix)) out.add(f.substring(prefix.length()));
        return out;
    }

    synchronized int followers(String kind, String target) {
        int n = 0;
        for (String f : follows) if (f.startsWith(kind + "|") && f.endsWith("|" + target)) n++;
        return n;
    }

    // ---------------------------------------------------------------- comments

    synchronized JsonObject addComment(String target, String userid, String content, String parent, String date) {
        String id = nextId();
        JsonObject c = J.o("id", id, "target", target, "userid", userid, "content", content, "parent", parent,
                "date", date == null || date.isEmpty() ? now() : date);
        comments.put(id, c);
        String key = parent.isEmpty() ? target : parent;
        commentsOf.computeIfAbsent(key, k -> new ArrayList<>()).add(0, id);
        if (!parent.isEmpty() && comments.containsKey(parent)) {
            message(J.s(comments.get(parent), "userid"), 4, "新评论", nick(userid) + "回复了你：" + content);
        }
        return c;
    }

    /** Comments on a target (or replies to a comment id), as FavorBean2 items. */
    synchronized List<JsonObject> commentList(String target, String who) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : commentsOf.getOrDefault(target, List.of())) out.add(commentBean(comments.get(id), who, true));
        return out;
    }

    synchronized int commentCount(String target) {
        return commentsOf.getOrDefault(target, List.of()).size();
    }

    JsonObject commentBean(JsonObject c, String who, boolean withReplies) {
        String id = J.s(c, "id");
        String target = J.s(c, "target");
        String uid = J.s(c, "userid");
        JsonObject u = users.get(uid);
        int zan = likeCount("comment", id);
        JsonArray replies = new JsonArray();
        if (withReplies) { // the first page of its replies, as COMMENT_LIST globalid=<comment id> page 1 gives them
            for (String rid : page(commentsOf.getOrDefault(id, List.of()), 1, PAGE_SIZE)) replies.add(commentBean(comments.get(rid), who, false));
        }
        String parent = J.s(c, "parent");
        String targetUser = parent.isEmpty() || !comments.containsKey(parent) ? "" : nick(J.s(comments.get(parent), "userid"));
        // The screens use a comment's GlobalID/contentID as its own id: the parent of a reply and
        // the key of its replies page (COMMENT_LIST globalid=<comment id>); globalid is the content.
        return J.o("id", id, "gid", id, "globalid", target, "GlobalID", id, "globalID", id, "contentID", id,
                "userid", uid, "username", u != null ? J.s(u, "nick") : J.s(c, "name").isEmpty() ? "网友" : J.s(c, "name"), "avatar", u == null ? img("avatar1") : avatar(u),
                "content", J.s(c, "content"), "date", J.s(c, "date"), "zancount", zan, "zancount_desc", String.valueOf(zan),
                "canzan", liked("comment", id, who) ? 1 : 0, "targetusername", targetUser, "reply", replies,
                "title", "", "summary", "", "photo", "", "href", "", "exlink", false, "starttime", "", "endtime", "");
    }

    // ---------------------------------------------------------------- content beans

    String contentUrl(JsonObject a) {
        String id = J.s(a, "id");
        String dt = J.s(a, "doc_type");
        switch (dt) {
            case "1":
            case "2":
                return url("content/" + id + ".json");
            case "3":
                return url("topic/" + id + "/list.json");
            case "9":
                return url(J.s(a, "link"));
            default:
                return J.s(a, "link").isEmpty() ? url("content/" + id + ".shtml") : url(J.s(a, "link"));
        }
    }

    /** The list item (NewsBean) of an article record. */
    JsonObject newsBean(JsonObject a) {
        String id = J.s(a, "id");
        String dt = J.s(a, "doc_type").isEmpty() ? "0" : J.s(a, "doc_type");
        String photo = img(J.s(a, "photo"));
        String cu = contentUrl(a);
        String share = url("content/" + id + ".shtml");
        JsonArray photos = new JsonArray();
        if (!photo.isEmpty()) photos.add(J.o("photo", photo, "width", "640", "height", "480"));
        return J.o("contentID", id, "globalid", id, "GlobalID", id, "id", id, "title", J.s(a, "title"),
                "summary", J.s(a, "summary"), "photo", photo, "photo1", photo, "photo2", "", "photo3", "", "photos", photos,
                "contentUrl", cu, "url", cu, "content_url", cu, "href", "", "pdf", dt.equals("5") ? url("media/" + id + ".pdf") : "",
                "doc_type", dt, "doctype", dt, "item_type", J.s(a, "item_type").isEmpty() ? "0" : J.s(a, "item_type"),
                "mediatype", J.i(a, "mediatype"), "type", "0", "jumptype", J.s(a, "jumptype").isEmpty() ? "0" : J.s(a, "jumptype"), "frame", "0", "secondcategory", "",
                "content_type", "", "picssumary", "", "docfrom", J.s(a, "docfrom"), "date", J.s(a, "date"),
                "readcount", reads.getOrDefault(id, 0), "showtime", "1", "showread", "1", "showcomment", "0",
                "showcollect", "1", "showtype", "", "showcompanyinfo", "", "allowcomment", J.s(a, "allowcomment"), "exlink", false,
                "community", false, "tv", J.i(a, "mediatype") > 0, "radio", "1".equals(J.s(a, "audio")), "parent", "0",
                "juxian_liveid", J.s(a, "juxian_liveid").isEmpty() ? "0" : J.s(a, "juxian_liveid"),
                "juxian_companyid", J.s(a, "company").isEmpty() ? "0" : J.s(a, "company"),
                "topiccategory", "", "shareurl", share, "sharewapurl", share, "sharepicurl", photo, "shareliveurl", share,
                "buttonlist", buttons(a), "seat_id", "", "seat_url", "", "movietype", "", "userName", "",
                "avatar", "", "name", "", "requestparam", J.s(a, "requestparam"), "push_type", "", "list", new JsonArray());
    }

    /** The buttons of a button row (data "buttons": item records, e.g. a film or the film filter) as list items. */
    JsonArray buttons(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(a, "buttons")) out.add(newsBean(e.getAsJsonObject()));
        return out;
    }

    List<JsonObject> articlesWhere(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles.values()) if (J.s(a, field).equals(value)) out.add(a);
        return out;
    }

    /** A favourite / history record (Collection bean). */
    JsonObject collection(String recordId, JsonObject a, String fallbackId, String title, String url, String photo) {
        String dt = a == null ? "0" : J.s(a, "doc_type");
        return J.o("id", recordId, "parent", a == null ? fallbackId : J.s(a, "id"),
                "title", a == null ? title : J.s(a, "title"), "url", a == null ? url : contentUrl(a),
                "photo", a == null ? photo : img(J.s(a, "photo")), "photo2", "", "photo3", "", "date", now(),
                "doc_type", dt.isEmpty() ? "0" : dt, "doctype", dt.isEmpty() ? "0" : dt, "item_type", "0",
                "juxian_companyid", a == null ? "0" : (J.s(a, "company").isEmpty() ? "0" : J.s(a, "company")),
                "sharepicurl", "", "subtitle", "");
    }
}
