/*
 * Watches a content URI through Android's ContentObserver and forwards each change to an optional
 * listener. Because the handler is passed to the superclass, Android delivers onChange on that
 * handler's thread.
 */
package com.prisario.videoeditor.model;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.prisario.videoeditor.utils.LogUtils;

public class MediaChangeObserver extends ContentObserver {
    private OnUriChangedListener listener;

    public void setListener(OnUriChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is not kept; only the handler is passed on.
     */
    public MediaChangeObserver(Context context, Handler handler) {
        super(handler);
    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.logDebug("onChanged", "onChanged==" + uri);
        // With no listener set, a change is only logged.
        if (listener != null) {
            listener.onUriChanged(uri);
        }
    }

    public interface OnUriChangedListener {
        void onUriChanged(Uri uri);
    }
}
