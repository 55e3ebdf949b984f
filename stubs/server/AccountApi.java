/*
 * Part of the stand-in for the app's back end (stubs/server). The main app's account calls: SMS codes
 * that the server issues and checks, registration, login by password or SMS code, session refresh
 * and profile, password reset, logout, profile edits, and third-party logins with their phone
 * binding. A wrong password or code gets status 0 and a message the app shows.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, Server.Handler> t, Store s) {
        t.put("url_get_code", r -> {
            String phone = r.any("phone", "username", "mobile");
            if (!phone.matches("1\\d{10}")) return J.fail("请输入正确的手机号");
            String code = s.issueCode(phone);
            // No SMS can be sent from here: the code is shown in the message the app toasts.
            return J.ok("验证码已发送：" + code, null);
        });
        t.put("user_login", r -> login(s, r));
        t.put("user_register", r -> {
            String phone = r.any("phone", "username");
            String pwd = r.p("password");
            if (!phone.matches("1\\d{10}")) return J.fail("请输入正确的手机号");
            if (pwd.length() < 6) return J.fail("密码不能少于6位");
            if (r.has("re_password") && !pwd.equals(r.p("re_password"))) return J.fail("两次输入的密码不一致");
            if (s.userByPhone(phone) != null) return J.fail("该手机号已注册");
            if (!s.checkCode(phone, r.any("yzm", "code"))) return J.fail("验证码错误");
            JsonObject u = s.register(phone, pwd, r.p("nick"));
            return J.ok("注册成功", s.loginEntity(u, s.newSession(J.s(u, "userid"))));
        });
        t.put("user_findpassword", r -> {
            String phone = r.p("phone");
            String pwd = r.p("password");
            JsonObject u = s.userByPhone(phone);
            if (u == null) return J.fail("该手机号未注册");
            if (pwd.length() < 6) return J.fail("密码不能少于6位");
            if (r.has("re_password") && !pwd.equals(r.p("re_password"))) return J.fail("两次输入的密码不一致");
            if (!s.checkCode(phone, r.any("yzm", "code"))) return J.fail("验证码错误");
            u.addProperty("password", pwd);
            return J.ok("密码修改成功", null);
        });
        t.put("logout", r -> {
            for (String k : new String[]{"session", "sessionid", "token"}) s.sessions.remove(r.p(k));
            return J.ok("退出成功", null);
        });
        Server.Handler info = r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.o("status", 0, "message", "登录已失效，请重新登录", "result", new JsonObject());
            JsonObject e = s.loginEntity(u, r.any("session", "sessionid", "token"));
            e.addProperty("payUrl", s.url("page/vip.html"));
            e.addProperty("price", 30);
            JsonObject out = J.ok("获取成功", e);
            // the listening part's envelope; the listening main screen's start-up check
            // (it sends type, clientId, ...) reads the main app's, as the main screens do
            if (r.listen && !r.has("type")) out.addProperty("status", 200);
            return out;
        };
        t.put("user_imformation", info);
        t.put("user_information", info);
        t.put("my_message", info);
        t.put("notify_userinfo", r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.fail("请先登录");
            if (r.has("nick")) {
                String nick = r.p("nick");
                if (nick.isEmpty() || nick.length() > 16) return J.fail("昵称长度应为1到16个字");
                u.addProperty("nick", nick);
            }
            if (r.has("sex")) u.addProperty("sex", r.num("sex", 0));
            if (r.has("avatar")) u.addProperty("avatar", r.p("avatar"));
            return J.ok("修改成功", s.loginEntity(u, r.p("session")));
        });
        Server.Handler third = r -> {
            JsonObject u = s.userByOpenid(r.p("platform"), r.p("openid"));
            if (u == null) return J.fail("请绑定");
            return J.ok("登录成功", s.loginEntity(u, s.newSession(J.s(u, "userid"))));
        };
        t.put("third_url", third);
        t.put("third", third);
        t.put("third_login", third);
        t.put("url_binding_phone_third", r -> {
            String phone = r.p("phone");
            String platform = r.p("platform");
            String openid = r.p("openid");
            if (openid.isEmpty() || platform.isEmpty()) return J.fail("授权信息缺失");
            if (!s.checkCode(phone, r.p("code"))) return J.fail("验证码错误");
            JsonObject u = s.userByPhone(phone);
            if (u == null) {
                u = s.register(phone, r.p("password"), r.p("nick_name"));
                if (!r.p("avatar").isEmpty()) u.addProperty("avatar", r.p("avatar"));
            }
            u.addProperty("bind_" + platform.toLowerCase(), openid);
            return J.ok("绑定成功", s.loginEntity(u, s.newSession(J.s(u, "userid"))));
        });
        t.put("bind_phone", r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.fail("请先登录");
            String phone = r.p("phone");
            JsonObject other = s.userByPhone(phone);
            if (other != null && other != u) return J.fail("该手机号已被其他账号使用");
            if (!s.checkCode(phone, r.p("code"))) return J.fail("验证码错误");
            u.addProperty("phone", phone);
            return J.ok("绑定成功", s.loginEntity(u, r.p("session")));
        });
        t.put("bind_third", r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.fail("请先登录");
            if (J.s(u, "phone").isEmpty()) return J.fail("请绑定");
            JsonObject other = s.userByOpenid(r.p("platform"), r.p("openid"));
            if (other != null && other != u) return J.fail("该账号已绑定其他用户");
            u.addProperty("bind_" + r.p("platform").toLowerCase(), r.p("openid"));
            return J.ok("绑定成功", s.loginEntity(u, r.p("session")));
        });
        t.put("third_unbind", r -> {
            JsonObject u = s.user(r);
            if (u == null) return J.fail("请先登录");
            u.remove("bind_" + r.p("platform").toLowerCase());
            return J.ok("解绑成功", null);
        });
    }

    /** Password login, SMS-code login (registers an unknown phone), or a session refresh. */
    private static JsonObject login(Store s, Req r) {
        String phone = r.any("username", "phone");
        if (phone.isEmpty()) return J.fail("请输入手机号");
        JsonObject u = s.userByPhone(phone);
        if (r.has("password") && !r.p("password").isEmpty()) {
            if (u == null) return J.fail("该用户不存在");
            if (!Store.passwordOk(J.s(u, "password"), r.p("password"))) return J.fail("用户名或密码错误");
            return J.ok("登录成功", s.loginEntity(u, s.newSession(J.s(u, "userid"))));
        }
        if (r.has("code") && !r.p("code").isEmpty()) {
            if (!s.checkCode(phone, r.p("code"))) return J.fail("验证码错误");
            if (u == null) u = s.register(phone, "", null);
            return J.ok("登录成功", s.loginEntity(u, s.newSession(J.s(u, "userid"))));
        }
        JsonObject me = s.user(r);
        if (me != null && (J.s(me, "phone").equals(phone) || J.s(me, "nick").equals(phone) || J.s(me, "userid").equals(phone))) {
            return J.ok("登录成功", s.loginEntity(me, r.p("session")));
        }
        return J.fail("请输入密码或验证码");
    }
}
