/*
 * Frame layout that inflates a web view together with a progress bar and an error view, and
 * switches between them as pages load. The constructor looks up these views and configures the web
 * view's settings. It then installs a chrome client that drives the progress bar, and a web client
 * that hides the bar when a page finishes or fails, shows the error view on failure and hides it
 * when the next page starts. Each of these page events also queues one main-thread update through
 * postUpdate. Callers reach the inner views through the getters and change the error behaviour
 * with two setters.
 */
package com.lb.library.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.DialogIds;
import app.util2.Defaults;
import app.util2.StringIds;

import listener.StackChangedListener;
import listener.WebLongClickListener;

public class SimpleWebView extends FrameLayout {

    /**
     * Custom error text; while it is null, StringIds.loadFailed is shown instead.
     */
    private String loadFailedMessage;
    /**
     * When false, a load error only hides the progress bar and the web view stays visible.
     */
    private boolean showErrorView = true;
    private int pendingIndex = -1;
    private int pendingCount = -1;

    private ProgressBar progressBar;
    private View errorView;
    private TextView errorText;
    private WebView webView;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };

    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first, because every findViewById below depends on the children it
        // adds to this layout.
        inflate(context, Defaults.webViewLayout, this);
        progressBar = findViewById(DialogIds.progressBar);
        errorView = findViewById(DialogIds.errorView);
        errorText = findViewById(DialogIds.errorText);
        webView = findViewById(DialogIds.webView);
        WebSettings settings = webView.getSettings();
        // Compatibility mode lets a secure page load some insecure subresources, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Both 0 and 100 mean no load is in progress, so the bar hides; for example, 45
                // shows the bar at 45.
                if (newProgress == 0 || newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                postUpdate();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load clears any previous error and restores the web view.
                setErrorVisible(false);
                postUpdate();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.INVISIBLE);
                if (showErrorView) {
                    setErrorVisible(true);
                    if (loadFailedMessage != null) {
                        errorText.setText(loadFailedMessage);
                    } else {
                        errorText.setText(StringIds.loadFailed);
                    }
                }
                postUpdate();
            }
        });
    }

    private void postUpdate() {
        // Removing pending what=0 messages first keeps at most one queued, so a burst of page
        // events posts a single update.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * The two views are always toggled together, so after each call exactly one of them is
     * visible.
     */
    private void setErrorVisible(boolean isVisible) {
        if (isVisible) {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setLoadFailedMessage(String loadFailedMessage) {
        this.loadFailedMessage = loadFailedMessage;
    }

    public void setOnStackChangedListener(StackChangedListener listener) {
    }

    public void setOnWebLongClickListener(WebLongClickListener listener) {

    }

    public void setShowErrorView(boolean isShowErrorView) {
        this.showErrorView = isShowErrorView;
    }

}
