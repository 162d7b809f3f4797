/*
 * Screen that shows a single web page. It makes the status bar transparent and sets the title bar
 * from the title extra, with a back icon that finishes the activity. It then builds a WebView in
 * code, adds it to a container and loads the url extra. The back key walks the WebView's history
 * first, and on destroy the WebView is detached and destroyed.
 */
package org.brivirel.debugger;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private TitleBar titleBar;
    private FrameLayout container;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.applyStyle(TitleBar.STYLE_TITLE, getIntent().getStringExtra(EXTRA_TITLE));
        // Replaces the bar's default back handling, so the back icon finishes the activity at once
        // instead of stepping back through the page history.
        titleBar.setBackListener(view -> finish());

        container = findViewById(R.id.fl_container);
        // Built in code and added to the container, which onDestroy clears before destroying it.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings() .setUseWideViewPort(true);
        webView.getSettings() .setSupportZoom(true);
        webView.getSettings() .setBuiltInZoomControls(true);
        webView.getSettings() .setDisplayZoomControls(false);
        webView.getSettings() .setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setTextZoom(100);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        webView.loadUrl(url);

    }

    private void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the previous page while history exists; only at the first page does back
        // leave the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_web);
        // Must follow setContentView, because it looks up the title bar and container in that
        // layout.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before being destroyed, and the field is
        // cleared so later code sees null.
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
