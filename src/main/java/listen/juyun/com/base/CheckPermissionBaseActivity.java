/*
 * Base of the listening screens that check their runtime permissions (CheckPermissionsActivity):
 * an AppCompat activity.
 */
package listen.juyun.com.base;

import android.support.v7.app.AppCompatActivity;

public abstract class CheckPermissionBaseActivity extends AppCompatActivity {
}
