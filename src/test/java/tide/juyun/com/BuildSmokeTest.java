package tide.juyun.com;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tide.juyun.com.utils.SharePreUtil;

/** The build's smoke test: a first-commit class runs under Robolectric with the app's manifest. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void sharedPreferencesRoundTrip() {
        Context ctx = ApplicationProvider.getApplicationContext();
        SharePreUtil.saveString(ctx, "k", "v");
        assertEquals("v", SharePreUtil.getString(ctx, "k", null));
        assertEquals(calberia.app.zsqd.R.string.app_name, listen.juyun.com.R.string.app_name);
    }
}
