/*
 * The sensitive-word check answer (CHECK_WORD): code 200 and type 0 mean the text is clean,
 * otherwise word holds the offending word.
 */
package tide.juyun.com.bean;

public class CheckWordBean {
    private int code;
    private int type;
    private String word;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }
}
