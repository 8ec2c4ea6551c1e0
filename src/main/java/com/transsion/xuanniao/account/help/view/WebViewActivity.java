/*
 * start packs a title resource and a URL as extras. onCreate sets the title only when one was
 * given, makes a WebView the whole content and loads the URL.
 */
package com.transsion.xuanniao.account.help.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.theme.ThemedBaseActivity;

/** Shows a web page or a bundled document (the privacy policy, the user agreement) under a title. */
public class WebViewActivity extends ThemedBaseActivity {
    public WebView webView;

    public static void start(Context context, int titleRes, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", titleRes);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int title = getIntent().getIntExtra("title", 0);
        // 0 is the default for a missing extra; the activity then keeps its default title.
        if (title != 0) {
            setTitle(title);
        }
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
