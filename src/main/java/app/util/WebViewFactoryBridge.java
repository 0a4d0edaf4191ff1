/*
 * Declares the calls that fetch a WebView's provider boundary object, the statics boundary and the
 * supported feature names.
 */
package app.util;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewFactoryBridge {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    String[] getSupportedFeatures2();
}
