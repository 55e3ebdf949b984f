/*
 * A login or user-profile answer: status, message and the user record.
 */
package tide.juyun.com.bean;

public class LoginResponse extends ResultBean {
    private LoginEntity result;

    public LoginEntity getResult() {
        return result;
    }
}
