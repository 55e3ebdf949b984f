/*
 * Base of the server's JSON answers: the status code (1 = success in most answers, 200 in a few)
 * and the message text shown to the user. Subclasses add the answer's own fields.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    public int status;
    public String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
