/*
 * PERSONAL_INFO answer: the texts of the privacy-policy dialog.
 */
package tide.juyun.com.bean;

/**
 * Holds four texts for the dialog: the title, the body and the labels of the accept and refuse
 * buttons. There are getters only, and any key missing from the answer leaves its field null.
 */
public class PersonalinfoBean {
    private String title;
    private String content;
    private String submit;
    private String refuse;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubmit() {
        return submit;
    }

    public String getRefuse() {
        return refuse;
    }
}
