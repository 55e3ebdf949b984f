/*
 * EventBus event. Asks the channel pager to switch to the given second-level channel.
 */
package tide.juyun.com.bean.event;

public class SecondcategoryEvent {
    private String secondcategory;

    public String getSecondcategory() {
        return secondcategory;
    }

    public void setSecondcategory(String secondcategory) {
        this.secondcategory = secondcategory;
    }
}
