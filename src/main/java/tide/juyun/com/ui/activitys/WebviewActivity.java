/*
 * Opens a web page: on creation it inflates activity_webview and loads one fixed address into its
 * WebView, with no other handling.
 */
package tide.juyun.com.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import calberia.app.zsqd.R;

public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView web= (WebView) this.findViewById(R.id.webviw);
        web.loadUrl("http://demo-server.example/apiv3.4.1/add_advert_click.php?id=0&site=53&userid=&session=&font=3&site=53");
    }
}
