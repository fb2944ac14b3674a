/*
 * Opens a web page full-screen under a title. launch packs the address and the title into extras
 * for Router, and onCreate reads them back, places a WebView in the host page and loads the
 * address.
 */
package com.evterio.news.page.htmlcontent;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;

/** Loads WEB_URL in a WebView under the title WEB_TITLE. */
public class WebViewActivity extends HostActivity {
    public static void launch(Context context, String url, String title) {
        Bundle extras = new Bundle();
        extras.putString("WEB_URL", url);
        extras.putString("WEB_TITLE", title);
        Router.start(context, WebViewActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        page(getIntent().getStringExtra("WEB_TITLE")).addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("WEB_URL");
        webView.loadUrl(url == null || url.isEmpty() ? "about:blank" : url);
    }
}
