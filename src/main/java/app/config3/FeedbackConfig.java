package app.config3;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds which Activity class to use for feedback, settable by chaining setter or by copyFrom.
 * describe reports the class's full name, or "null" when none is set.
 */
public class FeedbackConfig {
    private Class<? extends Activity> feedbackActivity;

    
    public Class<? extends Activity> getFeedbackActivity() {
        return feedbackActivity;
    }
    
    public FeedbackConfig setFeedbackActivity(Class<? extends Activity> feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
        return this;
    }
    
    /**
     * Copies the class reference, so later changes to the source do not reach this copy.
     */
    public void copyFrom(@NonNull final FeedbackConfig feedbackConfig) {
        this.feedbackActivity = feedbackConfig.getFeedbackActivity();
    }
    
    @NonNull
    public List<String> describe() {
        final List<String> list = new ArrayList<>();
        list.add("feedback:" + (feedbackActivity != null ? feedbackActivity.getName() : "null"));
        return list;
    }
}
