/*
 * Event carrying a LifecycleOwner and a request code, created only through the static of factory.
 */
package com.prisario.videoeditor.Event;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public class OwnerRequestEvent {
    /**
     * Held weakly so a queued event does not keep the owner alive; getOwner returns null once the
     * owner has been collected, so callers must check it.
     */
    private WeakReference<LifecycleOwner> owner;
    private int requestCode = -1;

    private OwnerRequestEvent(LifecycleOwner owner, int requestCode) {
        this.owner = new WeakReference<>(owner);
        this.requestCode = requestCode;
    }

    public static OwnerRequestEvent of(LifecycleOwner lifecycleOwner, int requestCode) {
        return new OwnerRequestEvent(lifecycleOwner, requestCode);
    }

    public LifecycleOwner getOwner() {
        return owner.get();
    }

    public int getRequestCode() {
        return requestCode;
    }
}
