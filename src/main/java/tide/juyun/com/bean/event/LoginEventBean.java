/*
 * EventBus event. Posted on login, logout, binding and password changes; msg tells which
 * ("login_success", "logout_success", "bind_success", ...), session carries the new session id
 * where one was given.
 */
package tide.juyun.com.bean.event;

public class LoginEventBean {
    private String msg;
    private String session;

    public String getMsg() {
        return msg;
    }

    public String getmMsg() {
        return msg;
    }

    public LoginEventBean(String msg) {
        this.msg = msg;
    }

    public LoginEventBean(String msg, String session) {
        this.msg = msg;
        this.session = session;
    }
}
