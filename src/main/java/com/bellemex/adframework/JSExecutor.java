/*
 * Runs JavaScript in an off-screen WebView that loads index.html from the app assets and exposes
 * this object to the page as "sdk". evaluate queues scripts until onPageFinished drains the queue
 * and sets finishedHandlingQueue. After that, scripts go straight to evaluateOnWebView, which
 * posts them to the main thread. Strings the page sends through sdk.message go to the callback's
 * receivedMessage, and script results go to receivedReturnValue.
 */
package com.bellemex.adframework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellemex.internal.logging.Logger;
import com.bellemex.internal.logging.LoggerFactory;

/**
 * JSExecutor is used to provide scoped access to a WebView executing JavaScript
 */
public class JSExecutor {
    private static final String ASSET_BASE_URL = "file:///android_asset/";
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private WebView webView;
    /**
     * Guarded by the queue's lock; once it is true, evaluate bypasses the queue.
     */
    private boolean finishedHandlingQueue = false;
    private final JSExecutorCallback callback;
    private final MessageQueue queue;

    public JSExecutor(Context context, JSExecutorCallback callback) {
        this.callback = callback;
        initializeWebview(context);
        this.queue = new MessageQueue();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initializeWebview(Context context) {
        this.webView = new WebView(context);

        WebSettings settings = this.webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // From KitKat on, results come back through evaluateJavascript, and remote debugging is
        // switched on for debuggable builds. Older versions get the adController bridge instead,
        // which evaluateOnWebView uses to return results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            this.webView.addJavascriptInterface(new ControllerJSHandler(this.callback), "adController");
        }

        this.webView.loadUrl(ASSET_BASE_URL + "index.html");
        this.webView.addJavascriptInterface(this, "sdk");
        this.webView.setWebViewClient(new WebClientHandler());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void evaluate(String javaScript) {
        
    	logger.debug("evaluate called {}", javaScript);

    	// Scripts are queued until the page has finished loading
    	synchronized (this.queue) {
            // The flag is checked and the script pushed under the same lock as the drain, so each
            // script is either queued before the drain or evaluated after it.
            if (this.finishedHandlingQueue) {
                evaluateOnWebView(javaScript);
            } else {
                this.queue.push(javaScript);
            }
        }
    }
    
    @JavascriptInterface
    public void message(String message) {
        if (message.equals("blablala")) {
            logger.debug("gotcha");
        }
        // The page calls this as sdk.message on a WebView-owned thread, not the main thread, and
        // the string is forwarded unchanged.
        this.callback.receivedMessage(message);
        logger.debug("JS > JSExecutor {}", message);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void evaluateOnWebView(final String javaScript) {

        // Make sure to call JS from the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // These older WebViews cannot return a value, so the script becomes
                    // adController.onData(<script> + ''), which turns the result into a string
                    // before passing it to the bridge.
                    JSExecutor.this.webView.loadUrl("javascript:adController.onData(" + javaScript + " + '')");
                } else {
                    webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            callback.receivedReturnValue(value);
                        }
                    });
                }
            }
        });
    }

    private class ControllerJSHandler {
        private JSExecutorCallback callback;

        public ControllerJSHandler(JSExecutorCallback callback) {
            super();

            this.callback = callback;
        }

        @JavascriptInterface
        public void onData(String data) {
            try {
                if (this.callback != null) {
                    // A script with no result arrives as "undefined" and is passed on as an empty
                    // string.
                    if (data.equalsIgnoreCase("undefined")) {
                        data = "";
                    }

                    this.callback.receivedReturnValue(data);
                }
            } catch (Exception e) {
            }
        }
    }

    private class WebClientHandler extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAssetUrl(url)) {
                view.loadUrl(url);
            } else {
                logger.debug("navigation outside of assets ignored {}", url);
            }

            return true;
        }

        private boolean isAssetUrl(String url) {
            return url != null && url.startsWith(ASSET_BASE_URL) && !url.contains("..")
                    && !url.contains("%2e") && !url.contains("%2E");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If the page finishes loading again later, the flag is already set and the queue is
            // empty, so this does nothing new.
            synchronized (JSExecutor.this.queue) {
                while (JSExecutor.this.queue.hasMessage()) {
                    evaluateOnWebView(JSExecutor.this.queue.pop());
                }

                JSExecutor.this.finishedHandlingQueue = true;
            }
        }

    }

}
