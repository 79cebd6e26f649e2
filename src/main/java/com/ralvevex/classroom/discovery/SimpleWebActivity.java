/*
 * Opens one shared article in a WebView. The article arrives as the Gson form of an
 * ArticleShareListBean in the "json" extra; its title goes on the toolbar and its URL is loaded.
 */
package com.ralvevex.classroom.discovery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.network.response.DiscoveryResponseBody;

/**
 * Shows one article, given as JSON under the "json" extra, in a WebView.
 */
public class SimpleWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        // The extra must hold the Gson form of an ArticleShareListBean.
        DiscoveryResponseBody.ArticleShareListBean article = new Gson().fromJson(getIntent().getStringExtra("json"),
                DiscoveryResponseBody.ArticleShareListBean.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(article.getArticleTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button finishes the activity outright, without going back through
                // the WebView's history.
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // links of the page open here, not in the browser
        webView.setWebViewClient(new WebViewClient());
        // Loaded as given; nothing here rewrites the URL.
        webView.loadUrl(article.getArticleUrl());
    }
}
