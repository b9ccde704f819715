/*
 * Callback contract for receiving an Android Configuration when it changes.
 */
package app.config5;

import android.content.res.Configuration;

public interface ConfigurationChangeListener {
    void onConfigurationChanged(Configuration configuration);
}
