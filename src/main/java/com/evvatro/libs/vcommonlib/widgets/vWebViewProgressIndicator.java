/*
 * A WebChromeClient that passes each page-load progress value the WebView reports, from 0 to 100,
 * straight to the CallBack given at construction.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class vWebViewProgressIndicator extends WebChromeClient {

    public interface CallBack {
        void onLoading(int progress);
    }

    public vWebViewProgressIndicator(CallBack callback) {
        super();
        this.callback = callback;
    }

    CallBack callback;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callback.onLoading(newProgress);
    }
}
