/*
 * Binds AddressBookActivity's views from its inflated activity_addressbook layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Writes the activity's tablayout and viewPager fields from views found under the given root, and
 * clears them again on unbind. Only this two-argument constructor exists, so the caller must
 * supply the root view.
 */
public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binder can be released only
    // once.
    AddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
  }
}
