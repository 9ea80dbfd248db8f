/*
 * Shows a full-screen web view that runs a Baidu search for the "keywords" string carried by the
 * launching intent.
 */
package com.elbebex.data;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {

    private WebView    web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web_view = new WebView(this);
        web_view.setWebViewClient(new WebViewClient());
        setContentView(web_view);
        // Uri.encode percent-encodes the keywords, so a space becomes %20 and non-ASCII characters
        // become UTF-8 escapes.
        web_view.loadUrl("https://www.baidu.com/s?wd=" + Uri.encode(getIntent().getStringExtra("keywords")));
    }
}
