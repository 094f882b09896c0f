package com.aldeto.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks whether the current page has finished, and the URL of a main-frame page that failed or
 * timed out, so MyWebView's owner can load it again.
 */
public class MyWebViewClient extends WebViewClient {
    /** Time limit for a page load, in milliseconds. */
    private static final long TIME_OUT = 30 * 1000;

    private Context context;
    private String failingUrl;
    private boolean needLoadFailingUrl = false;
    private boolean isFinish = false;
    private boolean timeOutFlag = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public MyWebViewClient(Context context) {
        this.context = context;
    }

    public String getFailingUrl() {
        return failingUrl;
    }

    public boolean isNeedLoadFailingUrl() {
        return needLoadFailingUrl;
    }

    public void setNeedLoadFailingUrl(boolean needLoadFailingUrl) {
        this.needLoadFailingUrl = needLoadFailingUrl;
    }

    public boolean getIsFinish() {
        return isFinish;
    }

    public void setTimeOutFlag(boolean timeOutFlag) {
        this.timeOutFlag = timeOutFlag;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isFinish = false;
        timeOutFlag = true;
        // Only the newest page's check may run; an older one would judge the wrong page.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeOutFlag && !isFinish) {
                    failingUrl = url;
                    needLoadFailingUrl = true;
                    view.stopLoading();
                }
            }
        }, TIME_OUT);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        isFinish = true;
        timeOutFlag = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.failingUrl = failingUrl;
        needLoadFailingUrl = true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of sub-resources such as images leave the page itself loadable.
        if (request.isForMainFrame()) {
            failingUrl = request.getUrl().toString();
            needLoadFailingUrl = true;
        }
    }
}
