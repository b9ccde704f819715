/*
 * Tracks the app's activities and services through one process-wide instance that is registered as
 * the Application's activity lifecycle callbacks. init binds it to the Application obtained from
 * an Application, Activity or Service context. After that, each created activity is appended to a
 * list and each destroyed one is removed, while start and stop callbacks move a started counter.
 * Every lifecycle change is packed into an ActivityEvent with the current counts and handed to
 * registered listeners, whose set is changed only on the main thread. Services must report
 * themselves through onServiceStarted and onServiceStopped, the only places the service counter
 * moves.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import app.net.exec.ThreadPools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AppHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static AppHolder instance;

    /**
     * Gates the Log output; nothing in this class changes it.
     */
    private boolean debug = false;
    /**
     * Written only through setForeground; the lifecycle callbacks never touch it.
     */
    private boolean foreground = false;
    private Application application;
    /**
     * Activities in creation order, so the last entry is the newest still alive; guarded by
     * locking on the list itself.
     */
    private final List<Activity> activities = new java.util.ArrayList<>();
    /**
     * Activities started and not yet stopped: plus one in onActivityStarted, minus one in
     * onActivityStopped.
     */
    private final AtomicInteger startedCount = new AtomicInteger(0);
    private final AtomicInteger serviceCount = new AtomicInteger(0);
    /**
     * A set, so adding the same listener twice registers it once; changed directly only on the
     * main thread.
     */
    private final Set<ActivityLifecycleListener> lifecycleListeners = new HashSet<>(1);
    @Deprecated
    private final List<ActivityCountListener> activityCountListeners = new ArrayList<>(1);
    @Deprecated
    private final List<StartedCountListener> startedListeners = new ArrayList<>(1);
    /**
     * Whether an AppInitListener has run since the latest registration; reset when init switches
     * to a new Application.
     */
    private boolean initialized;

    private AppHolder() {
    }

    /**
     * Checked once without the lock and again inside it, so concurrent first calls still create a
     * single instance.
     */
    public static AppHolder getInstance() {
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = new AppHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Reached through the task posted to the main-thread handler, where addListener is expected to
     * take its direct branch.
     */
    private void addListenerOnMain(ActivityLifecycleListener listener) {
        addListener(listener);
    }

    private void removeListenerOnMain(ActivityLifecycleListener listener) {
        removeListener(listener);
    }

    /**
     * Each listener call is isolated: an exception is logged and the remaining listeners still
     * run.
     */
    private void notifyActivityCount(int count) {
        if (!activityCountListeners.isEmpty()) {
            for (ActivityCountListener listener : activityCountListeners) {
                try {
                    listener.onActivityCountChanged(count);
                } catch (Exception exx) {
                    Log.w("ActivityLifecycle", exx.getMessage());
                }
            }
        }
    }

    private void notifyStartedCount(int count) {
        if (!startedListeners.isEmpty()) {
            for (StartedCountListener listener : startedListeners) {
                try {
                    listener.onStartedCountChanged(count);
                } catch (Exception exx) {
                    Log.w("ActivityLifecycle", exx.getMessage());
                }
            }
        }
    }

    /**
     * Builds one event with the current counts and gives it to every listener; returns before
     * allocating when none is registered.
     */
    private void notifyState(Context context, int state) {
        if (lifecycleListeners.isEmpty()) {
            return;
        }

        ActivityEvent event = new ActivityEvent();
        event.setContext(context);
        event.setState(state);
        event.setServiceCount(serviceCount.get());
        // The started count field receives the started counter, and the activity count field
        // receives the activity list size.
        event.setStartedCount(startedCount.get());
        event.setActivityCount(activities.size());

        // Iterates over a copy, so a listener that adds or removes listeners inside onEvent cannot
        // break the loop with a ConcurrentModificationException.
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            try {
                listener.onEvent(event);
            } catch (Exception exx) {
                Logger.error("ActivityLifecycle", exx);
            }
        }

    }

    /**
     * Off the main thread the add is posted to the main-thread handler and takes effect after this
     * call returns; on the main thread it applies at once.
     */
    public void addListener(ActivityLifecycleListener listener) {
        if (!ThreadPools.isMainThread()) {
            ThreadUtils.getInstance().post(() -> addListenerOnMain(listener));
        } else {
            lifecycleListeners.add(listener);
        }
    }

    public void finishAllActivities() {
        List<Activity> copyActivities;
        synchronized (activities) {
            // Snapshot under the lock, with finishing done outside it, because each finished
            // activity later returns through onActivityDestroyed, which locks and edits the same
            // list.
            copyActivities = new LinkedList<>(activities);
        }

        while (!copyActivities.isEmpty()) {
            Activity act = copyActivities.remove(0);
            if (act != null) {
                try {
                    // Also drops the activity's task from recent tasks; a failure on one activity
                    // is logged and the rest are still finished.
                    act.finishAndRemoveTask();
                } catch (Exception exx) {
                    Logger.error("ActivityLifecycle", exx);
                }
            }
        }
        if (debug) {
            Log.d("ActivityLifecycle", "finishAllActivitiesAndRemoveTask");
        }
    }

    /**
     * Returns a copy, so callers cannot change the tracked list.
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    public Application getApplication2() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Null until init has succeeded once.
     */
    public Context getContext() {
        return application;
    }

    public static AppHolder getApp() {
        return getInstance();
    }

    public int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    public void finishAll() {
        finishAllActivities();
    }

    public void addCallback(ActivityLifecycleListener listener) {
        addListener(listener);
    }

    /**
     * Newest still-alive activity, or null when none is tracked. Example: A then B created gives
     * B; after B is destroyed, A.
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            if (activities.size() > 0) {
                return activities.get(activities.size() - 1);
            }
        }
        return null;
    }

    /**
     * Zero means every tracked activity is stopped.
     */
    public int getStartedCount() {
        return startedCount.get();
    }

    public void init(Application app) {
        init(app, null);
    }

    /**
     * Returns true only when this call registered the callbacks with a new Application. Returns
     * false for repeat calls with the same Application and for contexts that are not an
     * Application, Activity or Service.
     */
    public boolean init(Context context, AppInitListener listener) {
        Activity activity = null;
        Application app = null;
        if (context instanceof Application) {
            app = (Application) context;

        } else if (context instanceof Activity) {
            Activity act = (Activity) context;
            activity = act;
            app = act.getApplication();

        } else if (context instanceof android.app.Service) {
            Service srv = (android.app.Service) context;
            app = srv.getApplication();
        } else {
            return false;
        }
        boolean rc = false;
        // Checked without and then with the lock, so two threads racing with the same Application
        // register the callbacks only once.
        if (application == null || application != app) {
            synchronized (this) {
                if (application == null || application != app) {
                    application = app;
                    application.registerActivityLifecycleCallbacks(this);
                    if (debug) {
                        Log.d("ActivityLifecycle", "initialize()");
                    }
                    initialized = false;
                    rc = true;
                }
            }
        }

        // The listener runs after a fresh registration, or on a later call if no listener has run
        // since that registration; init(app) then init(app, l) calls l once, because the first
        // call had none.
        if (listener != null && (rc || !initialized)) {
            initialized = true;
            listener.onInitialized(app);
        }

        // The activity that called init is added here and reported as created, since the callbacks
        // only start reporting from this registration on.
        if (rc && activity != null) {
            synchronized (activities) {
                activities.add(activity);
            }
            notifyActivityCount(activities.size());
            notifyState(activity, ActivityEvent.created);
        }
        return rc;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Deprecated count listeners receive the new size first, then event listeners receive the
     * created state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        synchronized (activities) {
            activities.add(activity);
        }
        notifyActivityCount(activities.size());
        notifyState(activity, ActivityEvent.created);
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityCreated:" + activity.getClass().getName() + " savedInstanceState " + (bundle == null ? "is null" : "is not null"));
        }
    }

    /**
     * Removes by equality; an untracked activity leaves the list unchanged, but listeners are
     * still notified.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        notifyActivityCount(activities.size());
        notifyState(activity, ActivityEvent.destroyed);
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityDestroyed:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityPaused:" + activity.getClass().getName());
        }
        notifyState(activity, ActivityEvent.paused);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityResumed:" + activity.getClass().getName());
        }
        notifyState(activity, ActivityEvent.resumed);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivitySaveInstanceState:" + activity.getClass().getName());
        }
    }

    /**
     * Increments before notifying, so both the count listeners and the event include this
     * activity.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        notifyStartedCount(startedCount.incrementAndGet());
        notifyState(activity, ActivityEvent.started);
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityStarted:" + activity.getClass().getName());
        }
    }

    /**
     * When moving between two activities the new one normally starts before the old one stops, so
     * the count goes 1, 2, 1 rather than touching 0.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        notifyStartedCount(startedCount.decrementAndGet());
        notifyState(activity, ActivityEvent.stopped);
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityStopped:" + activity.getClass().getName());
        }
    }

    /**
     * Not an Android callback: a Service calls this itself, and the counter rises before the event
     * is built, so the event includes this service.
     */
    public void onServiceStarted(android.app.Service service) {
        serviceCount.incrementAndGet();
        notifyState(service, ActivityEvent.service_started);
    }

    /**
     * Counterpart of onServiceStarted; only calls from services keep the count balanced.
     */
    public void onServiceStopped(android.app.Service service) {
        serviceCount.decrementAndGet();
        notifyState(service, ActivityEvent.service_stopped);
    }

    /**
     * A posted removal leaves the listener receiving any events dispatched before the posted task
     * runs.
     */
    public void removeListener(ActivityLifecycleListener listener) {
        if (!ThreadPools.isMainThread()) {
            ThreadUtils.getInstance().post(() -> removeListenerOnMain(listener));
        } else {
            lifecycleListeners.remove(listener);
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Called on the thread that ran the reporting method, with a new event object each time.
     */
    public interface ActivityLifecycleListener {
        void onEvent(@NonNull ActivityEvent event);
    }

    @Deprecated
    public interface ActivityCountListener {
        void onActivityCountChanged(int count);
    }

    /**
     * Receives the Application that init resolved from its context.
     */
    public interface AppInitListener {
        void onInitialized(Application app);
    }

    @Deprecated
    public interface StartedCountListener {
        void onStartedCountChanged(int count);
    }

    /**
     * Snapshot of one lifecycle change; the state codes run consecutively from created = 1 to
     * service_stopped = 8.
     */
    public static class ActivityEvent {
        public static final int created = 1;
        public static final int started = created + 1;
        public static final int resumed = started + 1;
        public static final int paused = resumed + 1;
        public static final int stopped = paused + 1;
        public static final int destroyed = stopped + 1;
        public static final int service_started = destroyed + 1;
        public static final int service_stopped = service_started + 1;

        /**
         * The Activity or Service the event concerns.
         */
        private Context context;
        private int state;
        /**
         * Counts copied from AppHolder at the moment the event was built.
         */
        private int startedCount;
        private int serviceCount;
        private int activityCount;

        public Context getContext() {
            return context;
        }

        public int getState() {
            return state;
        }

        public int getStartedCount() {
            return startedCount;
        }

        public int getServiceCount() {
            return serviceCount;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStartedCount(int startedCount) {
            this.startedCount = startedCount;
        }

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }
    }
}
