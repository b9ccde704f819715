/*
 * Provides one shared event bus on top of eventbus.BaseEventBus that delivers on the main thread
 * and ties subscription to an Android lifecycle. Callers get the bus from getInstance, call
 * register(owner) so the owner is subscribed at ON_CREATE and unsubscribed at ON_DESTROY, and post
 * from any thread. A post from a background thread goes through a main-looper Handler and
 * re-enters post there.
 */
package com.prisario.videoeditor.Event;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppBus extends eventbus.BaseEventBus {
    private static AppBus instance;
    /**
     * Bound to the main looper, so posting through it from any thread queues work on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppBus() {
    }

    public static AppBus getInstance() {
        // Double-checked locking: the outer test skips the lock once the bus exists, and the inner
        // test stops two threads that both saw null from building two buses.
        if (instance == null) {
            synchronized (AppBus.class) {
                if (instance == null) {
                    instance = new AppBus();
                }
            }
        }
        return instance;
    }

    public static void register(LifecycleOwner owner) {
        // Subscription waits until the lifecycle dispatches ON_CREATE; a newly added observer is
        // replayed the events up to the owner's current state.
        owner.getLifecycle().addObserver(new LifecycleAtCreatedAppBusObserver(owner));
    }


    // Events posted off the main thread are re-posted on it
    @Override
    public void post(@NonNull final Object event) {
        // Off the main thread the call returns at once and delivery happens later; the runnable
        // calls post again, which then takes the else branch, so an event is re-posted at most
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppBus.getInstance().post(event);
                }
            });
        } else {
            super.post(event);
        }
    }

    static class LifecycleAppBusObserver implements LifecycleEventObserver {
        private LifecycleOwner owner;

        /**
         * Subscribes on ON_RESUME and unsubscribes on ON_PAUSE; register does not use this class.
         */
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                try {
                    AppBus.getInstance().registerSubscriber(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                try {
                    AppBus.getInstance().unregisterSubscriber(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class LifecycleAtCreatedAppBusObserver implements LifecycleEventObserver {

        private final LifecycleOwner owner;

        public LifecycleAtCreatedAppBusObserver(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Only ON_CREATE and ON_DESTROY act; exceptions from the bus are printed so the
            // lifecycle callback does not throw.
            if (event == Lifecycle.Event.ON_CREATE) {
                try {
                    AppBus.getInstance().registerSubscriber(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                try {
                    AppBus.getInstance().unregisterSubscriber(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
