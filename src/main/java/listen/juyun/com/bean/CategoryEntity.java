/*
 * The audio book category tree of the catalogue filter (category.json): groups of categories.
 */
package listen.juyun.com.bean;

import java.util.List;

public class CategoryEntity {

    public List<CategoryModel> data;
}
