/*
 * One group of the audio book category tree: its title and its categories.
 */
package listen.juyun.com.bean;

import java.util.List;

public class CategoryModel {

    public String title;
    public List<CategoryModelChild> category;
}
