/*
 * An item of a BaseMultiItemQuickAdapter that names the view type of its row.
 */
package listen.juyun.com.brvahelper.entity;

public interface MultiItemEntity {

    int getItemType();
}
