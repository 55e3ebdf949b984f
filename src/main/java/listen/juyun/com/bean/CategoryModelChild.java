/*
 * One audio book category: the id the catalogue search filters by and the title its button shows.
 */
package listen.juyun.com.bean;

public class CategoryModelChild {

    public String id;
    public String title;
}
