/*
 * Part of the stand-in for the app's back end (stubs/server). The live-management part's calls
 * (answered with both "status" and "code"; 200 = success): sign-in with a company code
 * the server knows, password and WeChat logins, SMS codes, experience/enterprise/company
 * registration, password and profile changes, uploads, live activities with their dynamic posts and
 * host profile, personal lives, pictures-and-text and video items (with chunked video upload), tasks
 * and topics, columns, the work group and the circle feed. All of it is kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JuxianApi {
    /** State of the live-management part for one server. */
    private static final class State {
        final Map<String, JsonObject> users = new LinkedHashMap<>();
        final Map<String, String> sessions = new LinkedHashMap<>();
        final Map<String, JsonObject> companies = new LinkedHashMap<>();
        /** Kind ("act", "pic", "video", "task", "topic", "live", "dyn") -> id -> record. */
        final Map<String, Map<String, JsonObject>> items = new LinkedHashMap<>();

        Map<String, JsonObject> of(String kind) {
            return items.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }
    }

    private JuxianApi() {
    }

    private static JsonObject bad(String message) {
        return J.jx(400, message, null);
    }

    private static JsonObject ok(Object result) {
        return J.jx(200, "操作成功", result);
    }

    static void register(Map<String, Server.Handler> t, Store s) {
        State st = new State();
        JsonObject jx = Store.obj(s.data, "juxian");
        for (JsonElement e : Store.arr(jx, "companies")) st.companies.put(J.s(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : Store.arr(jx, "users")) st.users.put(J.s(e.getAsJsonObject(), "userid"), e.getAsJsonObject().deepCopy());

        // ------------------------------------------------ accounts
        t.put("entry_juxian", r -> {
            JsonObject c = byCode(st, r.p("token"));
            if (c == null) return bad("企业码错误，请联系管理员");
            JsonObject u = byPhone(st, r.p("uname"));
            if (u == null) u = newUser(st, s, r.p("uname"), "", r.p("uname"), J.i(c, "id"));
            else if (J.i(u, "company") != J.i(c, "id")) return bad("该手机号不属于此企业");
            return J.jx(200, "登录成功", bean(st, s, u, session(st, u)));
        });
        t.put("get_token", r -> {
            JsonObject u = user(st, r);
            return u == null ? J.jx(401, "登录已失效", null) : ok(J.o("token", r.p("sessionid")));
        });
        t.put("url_auto_login", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效，请重新登录", null);
            return J.jx(200, "登录成功", bean(st, s, u, r.p("sessionid")));
        });
        t.put("url_login", r -> {
            JsonObject u = byPhone(st, r.p("phone"));
            if (u == null) return bad("该账号不存在");
            if (!Store.passwordOk(password(s, u), r.p("password"))) return bad("账号或密码错误");
            if (!r.p("token").isEmpty()) {
                JsonObject c = byCode(st, r.p("token"));
                if (c == null || J.i(c, "id") != J.i(u, "company")) return bad("企业码错误");
            }
            return J.jx(200, "登录成功", bean(st, s, u, session(st, u)));
        });
        t.put("url_wx_login", r -> {
            for (JsonObject u : st.users.values()) {
                if (!r.p("openid").isEmpty() && J.s(u, "openid").equals(r.p("openid"))) return J.jx(200, "登录成功", bean(st, s, u, session(st, u)));
            }
            return J.jx(500, "该微信未绑定账号，请先完善信息", null);
        });
        t.put("url_wx_register", r -> {
            if (!s.checkCode(r.p("phone"), r.p("code"))) return bad("验证码错误");
            JsonObject c = byCode(st, r.p("token"));
            if (c == null) return bad("企业码错误");
            JsonObject u = byPhone(st, r.p("phone"));
            if (u == null) u = newUser(st, s, r.p("phone"), "", r.p("nick_name"), J.i(c, "id"));
            u.addProperty("openid", r.p("openid"));
            if (!r.p("photo").isEmpty() && !r.p("photo").equals("photo")) u.addProperty("avatar", r.p("photo"));
            return J.jx(200, "注册成功", bean(st, s, u, session(st, u)));
        });
        Server.Handler code = r -> {
            if (!r.p("phone").matches("1\\d{10}")) return bad("请输入正确的手机号");
            // The new code is put into the reply's message text instead of only being sent to the
            // phone by SMS, so the app shows it directly.
            return J.jx(200, "验证码已发送：" + s.issueCode(r.p("phone")), null);
        };
        t.put("url_get_code", code);
        t.put("url_company_code", code);
        t.put("url_register_now", r -> {
            String phone = r.any("phone", "username");
            if (!phone.matches("1\\d{10}")) return bad("请输入正确的手机号");
            if (r.p("password").length() < 6) return bad("密码不能少于6位");
            if (byPhone(st, phone) != null) return bad("该手机号已注册");
            int company = 0;
            if (!r.p("token").isEmpty()) {
                JsonObject c = byCode(st, r.p("token"));
                if (c == null) return bad("企业码错误");
                company = J.i(c, "id");
            }
            if (!s.checkCode(phone, r.p("code"))) return bad("验证码错误");
            JsonObject u = newUser(st, s, phone, r.p("password"), phone, company);
            return J.jx(200, "注册成功", bean(st, s, u, session(st, u)));
        });
        t.put("url_company_register", r -> {
            String phone = r.p("phone");
            if (!r.p("password").equals(r.p("confirm_password"))) return bad("两次输入的密码不一致");
            if (r.p("corp").isEmpty()) return bad("请输入企业名称");
            if (byPhone(st, phone) != null) return bad("该手机号已注册");
            if (!s.checkCode(phone, r.p("yzm"))) return bad("验证码错误");
            String codeText = "JX" + s.nextId(); // the token is the host's company code, not the new one's
            int id = Integer.parseInt(s.nextId());
            st.companies.put(String.valueOf(id), J.o("id", id, "code", codeText, "name", r.p("corp")));
            JsonObject u = newUser(st, s, phone, r.p("password"), r.p("uname").isEmpty() ? phone : r.p("uname"), id);
            return J.jx(200, "注册成功", bean(st, s, u, session(st, u)));
        });
        t.put("url_find_pwd", r -> {
            JsonObject u = byPhone(st, r.p("phone"));
            if (u == null) return bad("该账号不存在");
            if (!r.p("new").equals(r.p("confirm"))) return bad("两次输入的密码不一致");
            if (r.p("new").length() < 6) return bad("密码不能少于6位");
            if (!s.checkCode(r.p("phone"), r.p("code"))) return bad("验证码错误");
            u.addProperty("password", r.p("new"));
            return J.jx(200, "密码重置成功", null);
        });
        t.put("url_user_pwd_modify", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (!Store.passwordOk(password(s, u), r.p("old"))) return bad("原密码错误");
            if (!r.p("new").equals(r.p("confirm"))) return bad("两次输入的密码不一致");
            if (r.p("new").length() < 6) return bad("密码不能少于6位");
            u.addProperty("password", r.p("new"));
            return J.jx(200, "密码修改成功", null);
        });
        t.put("url_userinfo_modify", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.has("nickname")) {
                if (r.p("nickname").isEmpty()) return bad("昵称不能为空");
                u.addProperty("nickname", r.p("nickname"));
            }
            if (!r.p("avatar").isEmpty()) u.addProperty("avatar", r.p("avatar"));
            JsonObject b = bean(st, s, u, r.p("sessionid"));
            b.addProperty("url", J.s(b, "avatar"));
            return J.jx(200, "修改成功", b);
        });
        t.put("url_file_upload", r -> {
            JsonObject up = NewsApi.upload(s, r);
            if (J.i(up, "status") != 1) return bad("请选择文件");
            JsonObject res = up.getAsJsonObject("result");
            return J.jx(200, "上传成功", J.o("url", J.s(res, "url"), "path", J.s(res, "path")));
        });
        t.put("url_wx_bind", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            u.addProperty("openid", r.p("openid"));
            return J.jx(200, "绑定成功", null);
        });
        t.put("url_wx_unbind", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            u.remove("openid");
            return J.jx(200, "解绑成功", null);
        });
        t.put("url_update_ver", r -> {
            JsonObject up = s.data.getAsJsonObject("update");
            // The update link is a media/ path ending in .apk, which Content.media() answers with
            // a few placeholder bytes, not an installable package.
            return J.jx(200, "ok", J.o("version", J.s(up, "version"), "update", s.url("media/juxian-" + J.s(up, "version") + ".apk"),
                    "log", J.s(up, "summary")));
        });

        // ------------------------------------------------ home feeds
        t.put("url_dynamic_new", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            List<JsonObject> all = new ArrayList<>();
            for (String kind : new String[]{"act", "pic", "video"}) all.addAll(mine(st, kind, u));
            all.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(all, r.page(), Store.PAGE_SIZE)) {
                out.add(J.o("id", J.s(o, "id"), "title", J.s(o, "title"), "photo", J.s(o, "photo"), "date", J.s(o, "date"),
                        "desc", J.s(o, "summary"), "content", J.s(o, "title"), "type", J.s(o, "kind"), "url", J.s(o, "url"), "nickname", J.s(u, "nickname"),
                        "avatar", avatar(s, u)));
            }
            return ok(out);
        });
        t.put("url_dynamic_workgroup", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            JsonArray list = new JsonArray();
            for (JsonObject m : st.users.values()) {
                if (J.i(m, "company") != J.i(u, "company")) continue;
                list.add(J.o("userid", J.s(m, "userid"), "title", J.s(m, "nickname"), "photo", avatar(s, m), "phone", J.s(m, "phone"),
                        "identity", J.s(m, "userid").equals(J.s(u, "userid")) ? 1 : 2, "number", mine(st, "task", m).size()));
            }
            JsonObject c = st.companies.get(J.s(u, "company"));
            return ok(J.o("list", list, "share", J.o("logo", s.img("juxian_logo"), "summary", "邀请同事加入工作群",
                    "url", s.url("page/juxian_invite.html?code=" + (c == null ? "" : J.s(c, "code"))), "title", c == null ? "工作群" : J.s(c, "name"))));
        });
        Server.Handler columns = r -> { // each column's count of the company's items of the kind "type" names: 1 lives, 2 videos, else articles
            JsonObject u = user(st, r);
            int type = r.num("type", 3);
            List<JsonObject> items = u == null ? new ArrayList<>() : mine(st, type == 1 ? "act" : type == 2 ? "video" : "pic", u);
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.arr(jx, "columns")) {
                JsonObject c = e.getAsJsonObject();
                int n = 0;
                for (JsonObject p : items) if (J.i(p, type == 1 ? "lid" : "column_id") == J.i(c, "id")) n++;
                out.add(J.o("id", J.i(c, "id"), "name", J.s(c, "name"), "num", n));
            }
            return ok(out);
        };
        t.put("column_list", columns);
        t.put("get_xuanti_column", columns);
        t.put("url_task_type", r -> ok(Store.arr(jx, "tasktypes").deepCopy()));

        // ------------------------------------------------ topics and tasks
        t.put("url_xuanti_up", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.p("name").isEmpty()) return bad("请输入选题名称");
            JsonObject o = add(st, s, "topic", u, J.o("name", r.p("name"), "title", r.p("name"), "summary", r.p("desc"), "desc", r.p("desc"),
                    "bespeak", r.p("bespeak"), "start", r.p("start"), "task_type", r.p("task_type"), "publisher", J.s(u, "nickname"),
                    "publish_date", Store.now(), "reviewer", "", "review_date", "", "finish_date", "", "status", "0"));
            return ok(J.o("topic_id", J.s(o, "id")));
        });
        t.put("url_xaunti_shenhe", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            return ok(pageOf(mine(st, "topic", u), r));
        });
        t.put("url_xuanti_desc", r -> {
            JsonObject o = st.of("topic").get(r.p("id"));
            if (user(st, r) == null) return J.jx(401, "登录已失效", null);
            if (o == null) return bad("选题不存在");
            String[] states = {"等待审核", "审核通过", "毙稿", "选题完成"};
            int i = J.i(o, "status");
            JsonObject out = J.o("id", J.s(o, "id"));
            for (String k : new String[]{"name", "summary", "publisher", "publish_date", "reviewer", "review_date", "finish_date"}) out.addProperty(k, J.s(o, k));
            out.addProperty("status", i >= 0 && i < states.length ? states[i] : J.s(o, "status"));
            return ok(out);
        });
        t.put("url_task_num", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            int made = 0, given = 0;
            for (JsonObject o : mine(st, "task", u)) {
                if (J.s(o, "owner").equals(J.s(u, "userid"))) made++;
                if (J.s(o, "executor").contains(J.s(u, "nickname"))) given++;
            }
            return ok(J.o("number1", made, "number2", given));
        });
        t.put("url_publish_task", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.p("name").isEmpty()) return bad("请输入任务名称");
            String end = r.p("end").matches("\\d+") // sent in seconds, shown in the form of the other dates
                    ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(r.p("end")) * 1000)) : r.p("end");
            JsonObject o = add(st, s, "task", u, J.o("name", r.p("name"), "desc", r.p("desc"), "end", end,
                    "executor", st.users.containsKey(r.p("executor")) ? J.s(st.users.get(r.p("executor")), "nickname") : r.p("executor"), "task_type", r.p("task_type"), "publisher", J.s(u, "nickname"),
                    "createtime", Store.now(), "status", "0"));
            return J.jx(200, "发布成功", J.o("task_id", J.s(o, "id")));
        });
        t.put("url_mytask", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mine(st, "task", u)) {
                boolean made = J.s(o, "owner").equals(J.s(u, "userid"));
                boolean given = J.s(o, "executor").contains(J.s(u, "nickname"));
                if (r.p("type").equals("2") ? given : made || r.p("type").isEmpty()) out.add(o);
            }
            return ok(pageOf(out, r));
        });
        t.put("url_mytask_desc", r -> find(st, r, "task"));
        t.put("url_update_task", r -> update(st, r, "task", "status", r.p("type")));
        t.put("url_delete_task", r -> remove(st, r, "task"));

        // ------------------------------------------------ lives and activities
        t.put("url_create_personal_live", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.p("title").isEmpty()) return bad("请输入直播标题");
            JsonObject o = add(st, s, "live", u, J.o("title", r.p("title"), "introduce", r.p("introduce"), "start_time", r.p("start_time"),
                    "price", r.p("price"), "state", "1", "views", 0, "income", "0"));
            String id = J.s(o, "id");
            o.addProperty("sourceid", id);
            // The stream address is on the loopback host, and nothing in this class receives a
            // stream pushed there.
            o.addProperty("stream_url", "rtmp://127.0.0.1/live/" + id);
            o.addProperty("share_url", s.url("share/anchor-live.html?id=" + id));
            o.addProperty("share_photo", s.img("live" + id));
            return ok(o);
        });
        t.put("url_close_personal_live", r -> update(st, r, "live", "state", "3"));
        t.put("url_modify_video_detail", r -> {
            JsonObject o = st.of("live").get(r.any("sourceid", "id"));
            if (o == null || user(st, r) == null) return bad("直播不存在");
            o.addProperty("title", r.p("title"));
            o.addProperty("price", r.p("price"));
            o.addProperty("content", r.p("content"));
            return ok(J.o("title", r.p("title"), "price", r.p("price"), "content", r.p("content"), "share_url", J.s(o, "share_url")));
        });
        t.put("url_live_status", r -> user(st, r) == null ? J.jx(401, "登录已失效", null) : ok(null));
        t.put("url_share_info", r -> {
            JsonObject o = st.of("act").get(r.p("id"));
            if (o == null) o = st.of("live").get(r.p("id"));
            if (o == null) return bad("直播不存在");
            return ok(J.o("title", J.s(o, "title"), "summary", J.s(o, "summary"), "photo", J.s(o, "coverpicture"),
                    "url", s.url("share/anchor-live.html?id=" + J.s(o, "id"))));
        });
        t.put("url_act_live", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            List<JsonObject> all = mine(st, "act", u);
            all.removeIf(o -> r.num("id", 0) > 0 && J.i(o, "lid") != r.num("id", 0)); // the column "id" names; all when it names none
            return ok(pageOf(all, r));
        });
        Server.Handler createAct = r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.p("title").isEmpty()) return bad("请输入活动标题");
            JsonObject o = st.of("act").get(r.p("id"));
            boolean edit = o != null && "url_act_edit".equals(r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase());
            if (!edit) o = add(st, s, "act", u, J.o("state", "0", "state_desc", "未开始"));
            fillAct(s, o, r);
            return edit ? J.jx(200, "修改成功", J.o("url", J.s(o, "url"))) : J.jx(200, "创建成功", withTime(o));
        };
        t.put("url_create_live", createAct);
        t.put("url_act_edit", createAct);
        t.put("url_act_des", r -> {
            JsonObject o = st.of("act").get(r.p("id"));
            if (o == null) return find(st, r, "video");
            JsonObject out = withTime(o);
            out.addProperty("state", J.s(o, "state_desc")); // the detail reads the state's label
            return ok(out);
        });
        t.put("url_act_end", r -> r.p("type").equals("0") ? find(st, r, "act") : update(st, r, "act", "state", "2")); // 0 asks, 1 ends
        t.put("url_act_delete", r -> remove(st, r, "act"));
        t.put("url_act_dynamic", r -> {
            if (user(st, r) == null) return J.jx(401, "登录已失效", null);
            JsonArray message = new JsonArray();
            JsonArray top = new JsonArray();
            for (JsonObject d : st.of("dyn").values()) {
                if (!J.s(d, "act").equals(r.p("id"))) continue;
                JsonObject m = J.o("id", J.i(d, "id"), "content", J.s(d, "content"), "type", J.i(d, "type"), "date", J.s(d, "date"),
                        "photo", J.s(d, "photo"), "setTop", J.s(d, "top").equals("1"));
                (J.s(d, "top").equals("1") ? top : message).add(m);
            }
            JsonArray page = new JsonArray();
            for (int i = message.size() - 1 - (r.page() - 1) * Store.PAGE_SIZE, n = 0; i >= 0 && n < Store.PAGE_SIZE; i--, n++) page.add(message.get(i));
            return ok(J.o("message", page, "top", r.page() == 1 ? top : new JsonArray(), "page", r.page() + 1)); // page: the next one to ask for
        });
        t.put("url_totop", r -> update(st, r, "dyn", "top", r.p("action").matches("[02]") ? "0" : "1")); // 1 pins, 2 unpins
        t.put("url_up_dynamic", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (!st.of("act").containsKey(r.p("id"))) return bad("活动不存在");
            JsonObject d = add(st, s, "dyn", u, J.o("act", r.p("id"), "type", r.num("type", 0), "content", r.p("content"),
                    "total", r.p("total"), "top", "0", "nickname", J.s(u, "nickname"), "avatar", avatar(s, u), "photo", "", "photos", new JsonArray()));
            if (r.num("type", 0) == 3) d.addProperty("photo", s.img("video" + J.s(d, "id")));
            return J.jx(200, "发布成功", J.o("sourceid", J.i(d, "id")));
        });
        t.put("url_message", r -> {
            JsonObject o = st.of("act").get(r.p("id"));
            JsonObject u = user(st, r);
            if (o == null || u == null) return bad("活动不存在");
            return ok(J.o("avatar", J.s(o, "host_avatar").isEmpty() ? avatar(s, u) : J.s(o, "host_avatar"),
                    "nick", J.s(o, "host_nick").isEmpty() ? J.s(u, "nickname") : J.s(o, "host_nick"), "honor", J.s(o, "host_honor")));
        });
        t.put("url_act_head", r -> {
            JsonObject o = st.of("act").get(r.p("id"));
            if (o == null || user(st, r) == null) return bad("活动不存在");
            o.addProperty("host_avatar", s.url(r.p("avatar")));
            o.addProperty("host_nick", r.p("nick"));
            o.addProperty("host_honor", r.p("honor"));
            return J.jx(200, "保存成功", J.o("avatar", J.s(o, "host_avatar"), "nick", r.p("nick"), "honor", r.p("honor")));
        });

        // ------------------------------------------------ pictures and text
        t.put("url_pic_image_list", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            List<JsonObject> all = mine(st, "pic", u);
            all.removeIf(o -> r.num("id", 0) > 0 && J.i(o, "column_id") != r.num("id", 0)); // the column "id" names; all when it names none (-1, or 0: 公共栏目)
            return ok(pageOf(all, r));
        });
        t.put("url_pic_image_desc", r -> find(st, r, "pic"));
        // Saves a new article, or with a sourceid the edited one. Photos kept from the article go by
        // id; new ones name a local file, which follows through url_upload_source: "pics" lists the
        // ids waiting for those files, in order; a new entry with no photo keeps just its text.
        t.put("url_pic_image", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            if (r.p("title").isEmpty()) return bad("请输入标题");
            JsonObject o = r.p("sourceid").isEmpty() ? add(st, s, "pic", u, new JsonObject()) : st.of("pic").get(r.p("sourceid"));
            if (o == null) return bad("图文不存在");
            fillItem(st, s, o, r);
            Map<String, JsonObject> old = new LinkedHashMap<>();
            for (JsonElement e : Store.arr(o, "photos")) old.put(J.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            JsonArray photos = new JsonArray();
            List<String> pending = new ArrayList<>();
            int n = 0;
            for (String id : old.keySet()) n = Math.max(n, Integer.parseInt(id));
            for (JsonElement e : r.json == null ? new JsonArray() : Store.arr(r.json, "photos")) {
                JsonObject ph = e.getAsJsonObject();
                JsonObject kept = J.i(ph, "id") > 0 ? old.get(J.s(ph, "id")) : null;
                String src = J.s(ph, "photo");
                if (kept == null) {
                    kept = J.o("id", ++n, "source", src.startsWith("http") ? src : "", "content", "", "width", 800, "height", 600);
                    if (!src.isEmpty() && !src.startsWith("http")) pending.add(String.valueOf(n));
                }
                kept.addProperty("content", J.s(ph, "summary"));
                photos.add(kept);
            }
            setPhotos(s, o, photos);
            return J.jx(200, "保存成功", J.o("sourceid", J.i(o, "id"), "pics", String.join(",", pending)));
        });
        // The files of an article's new photos (filling the ids in "pics" first) or of a live post.
        t.put("url_upload_source", r -> {
            JsonObject o = st.of("pic").get(r.p("sourceid"));
            if (o == null) o = st.of("dyn").get(r.p("sourceid"));
            if (o == null) return bad("内容不存在");
            JsonArray photos = Store.arr(o, "photos");
            List<String> pics = new ArrayList<>(List.of(r.p("pics").split(",")));
            int n = 0;
            for (JsonElement e : photos) n = Math.max(n, J.i(e.getAsJsonObject(), "id"));
            for (Req.Upload f : r.files) {
                String path = "upload/" + s.nextId() + ".jpg";
                s.uploads.put(path, f.data);
                JsonObject slot = null;
                while (slot == null && !pics.isEmpty()) {
                    String id = pics.remove(0).trim();
                    for (JsonElement e : photos) if (J.s(e.getAsJsonObject(), "id").equals(id)) slot = e.getAsJsonObject();
                }
                if (slot == null) photos.add(slot = J.o("id", ++n, "content", "", "width", 800, "height", 600));
                slot.addProperty("source", s.url(path));
            }
            setPhotos(s, o, photos);
            return J.jx(200, "上传成功", J.o("sourceid", J.i(o, "id")));
        });
        t.put("url_pic_per_image_edit", r -> {
            JsonObject o = st.of("pic").get(r.p("id"));
            if (o == null || user(st, r) == null) return bad("图文不存在");
            fillItem(st, s, o, r);
            return J.jx(200, "保存成功", null);
        });
        t.put("url_pic_per_image_desc", r -> {
            JsonObject o = st.of("pic").get(r.p("id"));
            if (o == null || user(st, r) == null) return bad("图文不存在");
            JsonArray kept = new JsonArray();
            for (JsonElement e : Store.arr(o, "photos")) if (!J.s(e.getAsJsonObject(), "id").equals(r.p("img_id"))) kept.add(e);
            o.add("photos", kept);
            o.addProperty("number", kept.size());
            return J.jx(200, "删除成功", null);
        });
        t.put("url_pic_image_delete_list", r -> remove(st, r, "pic"));

        // ------------------------------------------------ videos
        Server.Handler addVideo = r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            JsonObject o = add(st, s, "video", u, J.o("state", "0", "trunks", new JsonArray()));
            fillItem(st, s, o, r);
            o.addProperty("total", Math.max(1, r.num("total", 1)));
            o.addProperty("path", r.p("path"));
            o.addProperty("size", "0");
            // The duration stays "00:00" because no later call changes it, not even when every
            // part of the video has arrived.
            o.addProperty("duration", "00:00");
            // The cover is a generated solid-colour image chosen by the record id, not a frame
            // taken from the uploaded video.
            o.addProperty("coverpicture", s.img("video" + J.s(o, "id")));
            o.addProperty("photo", s.img("video" + J.s(o, "id")));
            o.addProperty("money", r.num("price", 0));
            return J.jx(200, "创建成功", J.o("sourceid", J.i(o, "id")));
        };
        t.put("url_video_upload", addVideo);
        t.put("url_add_source", addVideo);
        t.put("url_up_dynamic_video", r -> {
            JsonObject o = st.of("video").get(r.p("sourceid"));
            if (o == null) o = st.of("dyn").get(r.p("sourceid")); // a live post's video
            if (o == null) return bad("视频不存在");
            if (r.files.isEmpty()) return bad("请选择文件");
            String path = "upload/" + J.s(o, "id") + "_" + r.num("trunk", 0) + ".mp4";
            s.uploads.put(path, r.files.get(0).data);
            synchronized (s) { // the app sends the parts at once
                JsonArray trunks = Store.arr(o, "trunks");
                trunks.add(J.o("trunk", r.num("trunk", 0), "state", 2));
                o.add("trunks", trunks);
                java.util.Set<Integer> got = new java.util.HashSet<>();
                for (JsonElement e : trunks) got.add(J.i(e.getAsJsonObject(), "trunk"));
                JsonArray all = new JsonArray(); // every part (trunk 1..total): 2 once it came, 0 while it is to come
                for (int i = 1; i <= J.i(o, "total"); i++) all.add(J.o("trunk", i, "state", got.contains(i) ? 2 : 0));
                // The video counts as complete once the number of distinct part numbers reaches
                // "total". The parts are never joined: "url" and "urls" name the file of the part
                // that arrived last. For example, with total 2, part 2 then part 1 leaves url on
                // the _1.mp4 file.
                boolean done = got.size() >= J.i(o, "total");
                if (done) {
                    o.addProperty("state", "1");
                    o.addProperty("url", s.url(path));
                    o.addProperty("urls", s.url(path));
                }
                o.addProperty("size", String.valueOf(Long.parseLong("0" + J.s(o, "size")) + r.files.get(0).data.length));
                return J.jx(200, "上传成功", J.o("sourceid", J.i(o, "id"), "trunk", all));
            }
        });
        t.put("url_video_upload_list", r -> {
            JsonObject u = user(st, r);
            if (u == null) return J.jx(401, "登录已失效", null);
            List<JsonObject> all = mine(st, "video", u);
            all.removeIf(o -> r.num("id", 0) > 0 && J.i(o, "column_id") != r.num("id", 0)); // the column "id" names; all when it names none (-1, or 0: 公共栏目)
            return ok(pageOf(all, r));
        });
        t.put("url_video_upload_desc", r -> find(st, r, "video"));
        t.put("url_delete_video_upload_desc", r -> {
            if (user(st, r) == null) return J.jx(401, "登录已失效", null);
            boolean gone = st.of("video").remove(r.p("id")) != null | st.of("pic").remove(r.p("id")) != null;
            return gone ? J.jx(200, "删除成功", null) : bad("内容不存在");
        });
        t.put("url_delete_video_upload_edit", r -> {
            JsonObject o = st.of("video").get(r.p("id"));
            if (o == null || user(st, r) == null) return bad("视频不存在");
            fillItem(st, s, o, r);
            o.addProperty("money", r.num("price", 0));
            return J.jx(200, "保存成功", null);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject byCode(State st, String code) {
        for (JsonObject c : st.companies.values()) if (!code.isEmpty() && J.s(c, "code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    private static JsonObject byPhone(State st, String phone) {
        for (JsonObject u : st.users.values()) if (!phone.isEmpty() && J.s(u, "phone").equals(phone)) return u;
        return null;
    }

    private static JsonObject newUser(State st, Store s, String phone, String password, String nick, int company) {
        String id = s.nextId();
        JsonObject u = J.o("userid", id, "phone", phone, "password", password, "nickname", nick, "company", company);
        st.users.put(id, u);
        return u;
    }

    /** The user's password: its own, else that of the main app's user with the same phone (one account for both parts). */
    private static String password(Store s, JsonObject u) {
        JsonObject m = J.s(u, "password").isEmpty() ? s.userByPhone(J.s(u, "phone")) : null;
        return J.s(m == null ? u : m, "password");
    }

    private static String session(State st, JsonObject u) {
        String sid = java.util.UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(sid, J.s(u, "userid"));
        return sid;
    }

    private static JsonObject user(State st, Req r) {
        String uid = st.sessions.get(r.p("sessionid"));
        return uid == null ? null : st.users.get(uid);
    }

    private static String avatar(Store s, JsonObject u) {
        String a = J.s(u, "avatar");
        return a.isEmpty() ? s.img("avatar" + (Math.abs(J.s(u, "userid").hashCode()) % 3 + 1)) : s.url(a);
    }

    /** The user bean (UserBean) the part saves at login. */
    private static JsonObject bean(State st, Store s, JsonObject u, String sid) {
        JsonObject c = st.companies.get(J.s(u, "company"));
        String id = J.s(u, "userid");
        return J.o("userid", id, "id", id, "username", J.s(u, "nickname"), "nickname", J.s(u, "nickname"), "sessionid", sid,
                "token", sid, "phone", J.s(u, "phone"), "avatar", avatar(s, u), "email", "",
                "company", c == null ? "" : J.s(c, "name"), "companyid", J.i(u, "company"), "company_id", J.i(u, "company"),
                "isWeiXinBind", J.s(u, "openid").isEmpty() ? 0 : 1);
    }

    /** Records of a kind that belong to the user's company, newest first. */
    private static List<JsonObject> mine(State st, String kind, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.of(kind).values()) if (J.i(o, "company") == J.i(u, "company")) out.add(0, o);
        return out;
    }

    private static JsonArray pageOf(List<JsonObject> all, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.page(all, r.page(), Store.PAGE_SIZE)) out.add(o);
        return out;
    }

    private static JsonObject add(State st, Store s, String kind, JsonObject u, JsonObject o) {
        String id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("kind", kind);
        o.addProperty("owner", J.s(u, "userid"));
        o.addProperty("company", J.i(u, "company"));
        o.addProperty("created", System.currentTimeMillis());
        if (!o.has("date")) o.addProperty("date", Store.now());
        st.of(kind).put(id, o);
        return o;
    }

    private static Object find(State st, Req r, String... kinds) {
        for (String kind : kinds) {
            JsonObject o = st.of(kind).get(r.p("id"));
            if (o != null) return ok(withTime(o));
        }
        return bad("内容不存在");
    }

    /**
     * A copy of a record whose date is in seconds (the detail beans read a long): a live's chosen start, else its
     * creation time; each of its photos carries its title.
     */
    private static JsonObject withTime(JsonObject o) {
        JsonObject out = o.deepCopy();
        if (o.has("created")) out.addProperty("date", J.s(o, "start").matches("\\d+") ? Long.parseLong(J.s(o, "start")) : o.get("created").getAsLong() / 1000);
        for (JsonElement e : Store.arr(out, "photos")) e.getAsJsonObject().addProperty("title", J.s(o, "title"));
        return out;
    }

    private static Object update(State st, Req r, String kind, String key, String value) {
        JsonObject o = st.of(kind).get(r.any("id", "sourceid"));
        if (o == null || user(st, r) == null) return bad("内容不存在");
        o.addProperty(key, value);
        if (key.equals("state")) o.addProperty("state_desc", value.equals("1") ? "直播中" : value.equals("0") ? "未开始" : "已结束");
        return ok(o);
    }

    private static Object remove(State st, Req r, String kind) {
        if (user(st, r) == null) return J.jx(401, "登录已失效", null);
        return st.of(kind).remove(r.p("id")) == null ? bad("内容不存在") : J.jx(200, "删除成功", null);
    }

    /** Sets an item's photos, their count and its picture (the first photo that has its file). */
    private static void setPhotos(Store s, JsonObject o, JsonArray photos) {
        o.add("photos", photos);
        o.addProperty("number", photos.size());
        for (int i = photos.size() - 1; i >= 0; i--) {
            String src = J.s(photos.get(i).getAsJsonObject(), "source");
            if (!src.isEmpty()) o.addProperty("photo", src);
        }
    }

    /** Fills a live activity from the create/edit parameters. */
    private static void fillAct(Store s, JsonObject o, Req r) {
        String id = J.s(o, "id");
        String photo = r.p("photo").isEmpty() ? s.img("act" + id) : s.url(r.p("photo"));
        int type = r.num("type", 0);
        o.addProperty("title", r.p("title"));
        o.addProperty("name", r.p("title"));
        o.addProperty("summary", r.p("summary"));
        o.addProperty("desc", r.p("summary"));
        o.addProperty("start", r.p("start"));
        o.addProperty("coverpicture", photo);
        o.addProperty("photo", photo);
        o.addProperty("quality", r.num("quality", 0));
        o.addProperty("password", r.p("password"));
        o.addProperty("money", r.num("money", 0));
        o.addProperty("type", type);
        o.addProperty("type_desc", type == 1 ? "密码观看" : type == 2 ? "付费观看" : "公开");
        o.addProperty("interaction", r.p("interaction"));
        o.addProperty("interaction_desc1", "评论");
        o.addProperty("interaction_desc2", "点赞");
        o.addProperty("display", r.num("display", 0));
        o.addProperty("subscribe", r.num("subscribe", 0));
        o.addProperty("lid", r.num("lid", 0));
        o.addProperty("lid_desc", columnName(s, r.num("lid", 0))); // the edit form keeps the column only with its name
        o.addProperty("url", s.url("share/anchor-live.html?id=" + id));
        JsonArray seats = new JsonArray();
        // The seat addresses are on the loopback host in the same way as a personal live's
        // stream_url, one per camera.
        for (int seat = 1; seat <= r.num("seat", 0); seat++) seats.add(J.o("seat_id", seat, "seat_url", "rtmp://127.0.0.1/live/" + id + "_" + seat)); // seat: the camera count
        o.add("seat", seats);
    }

    private static String columnName(Store s, int id) {
        for (JsonElement e : Store.arr(Store.obj(s.data, "juxian"), "columns")) {
            if (J.i(e.getAsJsonObject(), "id") == id) return J.s(e.getAsJsonObject(), "name");
        }
        return "";
    }

    /** Fills a picture-and-text or video item from the save/edit parameters. */
    private static void fillItem(State st, Store s, JsonObject o, Req r) {
        int column = r.num("column_id", 0);
        o.addProperty("title", r.p("title"));
        o.addProperty("summary", r.p("summary"));
        o.addProperty("desc", r.p("summary"));
        o.addProperty("position", r.p("position"));
        o.addProperty("tag", r.p("tag"));
        o.addProperty("column_id", column);
        o.addProperty("column_name", columnName(s, column));
        o.addProperty("is_publish", r.num("is_publish", 0));
        o.addProperty("type", r.num("type", 0));
        o.addProperty("type_desc", "公开");
        o.addProperty("password", r.p("command"));
        o.addProperty("options", r.p("options"));
        o.addProperty("interaction", "");
        o.addProperty("interaction_desc1", "评论");
        o.addProperty("interaction_desc2", "点赞");
        if (!o.has("state")) o.addProperty("state", 1);
        if (!o.has("url")) o.addProperty("url", s.url("share/anchor-show.html?id=" + J.s(o, "id")));
        if (!o.has("photo")) o.addProperty("photo", s.img("pic" + J.s(o, "id")));
    }
}
