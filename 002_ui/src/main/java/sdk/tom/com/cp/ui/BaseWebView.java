package sdk.tom.com.cp.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows an ad's page.
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }
}
