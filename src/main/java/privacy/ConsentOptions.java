/*
 * Holds the options for one consent check, with chainable setters: a result callback, a debug
 * flag, an under-age flag, and a request timeout that defaults to 30 seconds.
 */
package privacy;

import app.util2.Logger;

public class ConsentOptions {
    private boolean canRequestAds;
    // 是否未成年
    private boolean underAgeOfConsent;
    // 是否是联调
    private boolean forceDebug;
    // 结果回调
    private ResultCallback callback;
    // 协议对话框请求的超时时间，默认最多等待30s
    private long timeoutMillis = 30 * 1000;

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public boolean isCanRequestAds() {
        return canRequestAds;
    }

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    /**
     * Debug mode needs both the stored flag and Logger.DEBUG; setDebug also ignores its argument
     * unless Logger.DEBUG is set.
     */
    public boolean isDebug() {
        return forceDebug && Logger.DEBUG;
    }

    public ConsentOptions setDebug(boolean canRequestAds) {
        if (Logger.DEBUG) {
            this.forceDebug = canRequestAds;
        }
        return this;
    }

    public ConsentOptions setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }
}
