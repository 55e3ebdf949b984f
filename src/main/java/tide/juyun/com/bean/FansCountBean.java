/*
 * The popularity counter answer of a host's popularity page: status 200 and the number.
 */
package tide.juyun.com.bean;

public class FansCountBean {
    private int status;
    private int number;

    public int getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }
}
