/*
 * Builds a WebView in code from the launching intent's extras and makes it the whole screen: a
 * non-empty url is loaded as a page, otherwise the message is shown as HTML-escaped text.
 */
package hu.torsalor.menetrend.ui.secondary.push;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens a push notification's page inside the app (the message's open_internal flag): the extras
 * "title" (the screen's title), "url" (the page) and "message" (shown as text when there is no
 * page).
 */
public final class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String url = getIntent().getStringExtra("url");
        // Without a title extra the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // Links inside the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // An empty url counts as missing, so the screen falls back to the message.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            // Escaping makes the message's characters show literally rather than be read as
            // markup; a missing message gives an empty page, and no base URL is given.
            webView.loadDataWithBaseURL(null, message != null ? android.text.Html.escapeHtml(message) : "", "text/html", "UTF-8", null);
        }
        setContentView(webView);
    }
}
