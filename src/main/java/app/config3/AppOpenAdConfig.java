/*
 * Holds app-open ad settings: a timeout in milliseconds, defaulting to 30000, and an activity
 * filter. The filter lets an activity that implements ExitInterceptor decide for itself. Otherwise
 * it defers to a replaceable delegate, and it accepts nothing when there is no delegate. copyFrom
 * shares the other config's delegate object and does not copy it.
 */
package app.config3;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util2.CollectionUtils;

import java.util.List;

public class AppOpenAdConfig {
    private final ActivityFilter filter = new ActivityFilter();
    private long timeout = 30 * 1000;

    @NonNull
    public ActivityFilter getFilter() {
        return filter;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * A timeout of zero or less counts as always reached; otherwise, with the 30000 default,
     * elapsed 29999 gives false and 30000 gives true.
     */
    public boolean isTimeoutReached(long elapsed) {
        return this.timeout <= 0 || elapsed >= this.timeout;
    }

    public AppOpenAdConfig withFilter(ActivityPredicate filter) {
        this.filter.setDelegate(filter);
        return this;
    }

    public void copyFrom(@NonNull AppOpenAdConfig appOpenAdConfig) {
        this.timeout = appOpenAdConfig.getTimeout();
        this.filter.setDelegate(appOpenAdConfig.getFilter().delegate);
    }

    @NonNull
    public List<String> describe() {
        // Shows the timeout in seconds as a float, e.g. 30000 becomes "appOpenAdTime:30.0s".
        return CollectionUtils.singletonList("appOpenAdTime:" + (this.timeout / 1000f) + "s");
    }

    public static class ActivityFilter implements ActivityPredicate {
        private ActivityPredicate delegate;

        /**
         * ExitInterceptor is tested first, so such an activity's own answer overrides the
         * delegate.
         */
        @Override
        public boolean accepts(Activity activity) {
            if (activity instanceof ExitInterceptor) {
                return ((ExitInterceptor) activity).interceptsExit();
            }
            if (delegate != null) {
                return delegate.accepts(activity);
            }
            return false;
        }

        public void setDelegate(ActivityPredicate delegate) {
            this.delegate = delegate;
        }
    }
}
