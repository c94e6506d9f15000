/*
 * Static helpers for the WebView lifecycle. They pause a view (optionally halting the current load
 * first), resume it, and install a chrome client that answers every JavaScript dialog itself, so
 * none is ever shown to the user.
 */
package com.tappx.ads;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class WebViewUtils {

    public static void pauseWebView(WebView webView, boolean stopLoading) {
        // Only when stopLoading is true is the current load halted and a new load issued before
        // onPause; otherwise the page is just paused as it is.
        if (stopLoading) {
            webView.stopLoading();
            webView.loadUrl("");
        }
        webView.onPause();
    }

    public static void resumeWebView(WebView webView) {
        webView.onResume();
    }

    public static void disableDialogs(WebView view) {
        // Each handler confirms the result and returns true, which tells the WebView the dialog
        // was handled. So alert, confirm, beforeunload and prompt all resolve as if accepted, with
        // no UI.
        WebChromeClient client = new WebChromeClient() {

            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm();
                return true;
            }
        };
        // This replaces whatever chrome client the view had before.
        view.setWebChromeClient(client);
    }

}
